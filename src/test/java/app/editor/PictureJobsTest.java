package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.QueryOnlyProvider;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.lib.video.edit.view.CircleColorView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.camera.SelectionManager;
import config.StoragePaths;
import model.MediaBean;

/**
 * The picture jobs, reached from the community tab's post button: choosing pictures, editing one,
 * the puzzle and the cutout. The device's media store holds pictures made here.
 */
public class PictureJobsTest extends AppTest {
    /** The device's media store: the rows the test puts in, paged as the query asks. */
    public static class Media extends QueryOnlyProvider {
        public static final List<Object[]> images = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.toString().contains("images")) {
                return cursor;
            }
            int offset = args == null ? 0 : args.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET, 0);
            int limit = args == null ? Integer.MAX_VALUE : args.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT, Integer.MAX_VALUE);
            for (int i = offset; i < images.size() && i < offset + limit; i++) {
                cursor.addRow(images.get(i));
            }
            return cursor;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return query(uri, projection, (Bundle) null, null);
        }
    }

    @Before
    public void deviceHasPictures() throws Exception {
        SelectionManager.clearSelected();
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Media.images.clear();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            File file = new File(app().getFilesDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Media.images.add(new Object[]{file.getPath(), 400, 300, "image/jpeg"});
        }
        Robolectric.setupContentProvider(Media.class, "media");
        // The editor's picture view renders through OpenGL ES 2.0, which the phone reports having.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        Shadows.shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /** Lays a list out at a phone's size when its screen leaves it none, so that its rows exist. */
    protected static RecyclerView rows(RecyclerView list) {
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1200);
        }
        return list;
    }

    /** Main screen, community tab, post button, the add tile: the picture chooser. */
    protected static Activity chooser() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_dynamic");
        Activity post = tapAndFollow(Screens.view(main, "iv_publish"));
        RecyclerView covers = rows((RecyclerView) Screens.view(post, "mRecyclerView"));
        return tapAndFollow(covers.getChildAt(covers.getChildCount() - 1));
    }

    /** The chooser with the given pictures ticked and confirmed: the picture editor. */
    protected static Activity editor(int... picks) throws Exception {
        Activity chooser = chooser();
        RecyclerView grid = (RecyclerView) Screens.view(chooser, "rv_media");
        Screens.await(() -> rows(grid).getChildCount() == Media.images.size(), 5000);
        for (int pick : picks) {
            Screens.view(grid.getChildAt(pick), "iv_select").performClick();
        }
        Screens.settle(300);
        Screens.show(chooser);
        return tapAndFollow(Screens.view(chooser, "v_ok_area"));
    }

    @Test
    public void choosesPictures() throws Exception {
        Activity editor = editor(0, 2);
        assertEquals(2, SelectionManager.getSelectedCount());
        assertTrue(SelectionManager.getSelected(0).getPath().endsWith("photo0.jpg"));
        assertTrue(SelectionManager.getSelected(1).getPath().endsWith("photo2.jpg"));
        ViewPager2 pages = (ViewPager2) Screens.view(editor, "view_pager");
        assertEquals(2, pages.getAdapter().getItemCount());
    }

    @Test
    public void editsPicture() throws Exception {
        Activity editor = editor(1);
        Screens.view(editor, "tv_edit_filter").performClick();
        Screens.settle(500);
        DialogFragment filters = (DialogFragment) ((FragmentActivity) editor).getSupportFragmentManager().findFragmentByTag("ImageFilterDialog");
        RecyclerView list = rows((RecyclerView) Screens.view(filters.getView(), "rv_filter"));
        Screens.view(list.getChildAt(1), "iv_filter").performClick();
        Screens.view(filters.getView(), "btn_confirm").performClick();
        Screens.settle(300);

        Screens.view(editor, "tv_edit_text").performClick();
        Screens.settle(500);
        Screens.show(editor);

        Screens.view(editor, "btn_ok").performClick();
        Screens.await(editor::isFinishing, 5000);
        assertTrue(editor.isFinishing());
        MediaBean edited = SelectionManager.getSelected(0);
        assertEquals(StoragePaths.picturesDir + "photo1.jpg", edited.getPath());
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(edited.getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(400, saved.getWidth());
        // the text sticker is drawn into the saved picture: light pixels on the green
        int[] pixels = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        int light = 0;
        for (int pixel : pixels) {
            if (Color.red(pixel) > 128) {
                light++;
            }
        }
        assertTrue(light > 50);
    }

    @Test
    public void makesPuzzle() throws Exception {
        Activity editor = editor(0, 1, 2);
        Activity puzzle = tapAndFollow(Screens.view(editor, "tv_picture_puzzle"));
        Screens.view(puzzle, "btn_save").performClick();
        Screens.await(puzzle::isFinishing, 5000);
        ShadowActivity shadow = Shadows.shadowOf(puzzle);
        assertEquals(100, shadow.getResultCode());
        // the editor takes the puzzle back as its one picture
        Shadows.shadowOf(editor).receiveResult(puzzle.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(1, SelectionManager.getSelectedCount());
        MediaBean result = SelectionManager.getSelected(0);
        assertTrue(result.getPath().startsWith(StoragePaths.picturesDir + "pic_puzzle_"));
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(result.getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(result.getWidth(), saved.getWidth());
        assertEquals(result.getHeight(), saved.getHeight());
    }

    @Test
    public void cutsOut() throws Exception {
        Activity editor = editor(0);
        Activity cutout = tapAndFollow(Screens.view(editor, "tv_edit_cutout"));
        View save = Screens.view(cutout, "btn_save");
        Screens.await(() -> save.getVisibility() == View.VISIBLE, 10000);
        Screens.show(cutout);
        Screens.view(Screens.view(cutout, "cut_out_menu_view"), "ib_ok").performClick();
        Screens.settle(500);
        View replace = Screens.view(cutout, "replace_bg_menu");
        CircleColorView colour = (CircleColorView) Screens.view(replace, "color_view_3");
        colour.performClick();
        Screens.settle(300);
        Screens.show(cutout);
        save.performClick();
        Screens.await(cutout::isFinishing, 5000);
        ShadowActivity shadow = Shadows.shadowOf(cutout);
        assertEquals(200, shadow.getResultCode());
        Shadows.shadowOf(editor).receiveResult(cutout.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        MediaBean result = SelectionManager.getSelected(0);
        assertTrue(result.getPath().contains("pic_cutout_"));
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(result.getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(colour.getColor(), saved.getPixel(1, 1));
    }
}
