/*
 * Drives the picture screens end to end under Robolectric: a content provider serves three
 * one-colour JPEGs, chooser() walks from the main screen to the picture chooser, and editor()
 * ticks grid cells and confirms to reach the editor. Each test then works one screen (filters,
 * text, stickers, crop, puzzle, cutout, the account appeal's chooser) and checks the saved file by
 * decoding it and counting pixels that pass a colour test. Results are read from the static
 * SelectionManager after the screens finish, which is why setup clears it first. VideoJobsTest
 * reuses the provider, the setup and the navigation helpers.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.QueryOnlyProvider;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.discover.Ui;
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
import java.util.function.IntPredicate;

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
        /**
         * Each row holds four values, path, width, height and MIME type, in the order setup writes
         * them; the list is static so other test classes can add rows too.
         */
        public static final List<Object[]> images = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            // The cursor's columns are the caller's projection, so addRow only accepts a row when
            // the projection has as many columns as the row has values.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI without "images" in it, such as a video query, gets an empty cursor.
            if (!uri.toString().contains("images")) {
                return cursor;
            }
            // A missing bundle or key gives offset 0 and a limit of Integer.MAX_VALUE; e.g. offset
            // 2 and limit 2 over three images returns only the third row, since i stops at
            // images.size().
            int offset = args == null ? 0 : args.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET, 0);
            int limit = args == null ? Integer.MAX_VALUE : args.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT, Integer.MAX_VALUE);
            for (int i = offset; i < images.size() && i < offset + limit; i++) {
                cursor.addRow(images.get(i));
            }
            return cursor;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Selection, its arguments and the sort order are ignored; the call goes to the bundle
            // version with a null bundle, so it returns every image row.
            return query(uri, projection, (Bundle) null, null);
        }
    }

    @Before
    public void deviceHasPictures() throws Exception {
        // The selection is static and outlives the previous test's screens, so it is emptied
        // first.
        SelectionManager.clearSelected();
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Rows from an earlier test, including extras VideoJobsTest adds, are dropped before the
        // three new ones go in.
        Media.images.clear();
        // Index i gets colour i, so photo0 is red, photo1 green and photo2 blue; the pixel checks
        // in the tests rest on this.
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            File file = new File(app().getFilesDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The row's 400 and 300 match the bitmap just written.
            Media.images.add(new Object[]{file.getPath(), 400, 300, "image/jpeg"});
        }
        // Registers Media under the authority "media".
        Robolectric.setupContentProvider(Media.class, "media");
        // The editor's picture view renders through OpenGL ES 2.0, which the phone reports having.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        Shadows.shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /** Lays a list out at a phone's size when its screen leaves it none, so that its rows exist. */
    protected static RecyclerView rows(RecyclerView list) {
        // A list that already has children is returned untouched, so this can be called again
        // inside await loops without redoing a layout.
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
        // The add tile is the post screen's last child, so the tap goes to the final child.
        return tapAndFollow(covers.getChildAt(covers.getChildCount() - 1));
    }

    /** The chooser with the given pictures ticked and confirmed: the picture editor. */
    protected static Activity editor(int... picks) throws Exception {
        Activity chooser = chooser();
        RecyclerView grid = (RecyclerView) Screens.view(chooser, "rv_media");
        // The grid fills itself from the provider; this polls for up to 5000 ms until there is one
        // child per provider row.
        Screens.await(() -> rows(grid).getChildCount() == Media.images.size(), 5000);
        for (int pick : picks) {
            // picks are grid positions, which follow provider row order, so 0 is photo0 and 2 is
            // photo2.
            Screens.view(grid.getChildAt(pick), "iv_select").performClick();
        }
        Screens.settle(300);
        Screens.show(chooser);
        // The chooser is drawn once before the confirm, and the editor it starts is returned.
        return tapAndFollow(Screens.view(chooser, "v_ok_area"));
    }

    @Test
    public void choosesPictures() throws Exception {
        Activity editor = editor(0, 2);
        // The selection keeps tap order, and the editor's pager has one page per chosen picture.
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
        // The filter dialog is found by its fragment tag; its list is laid out by rows() so that
        // child 1, the second filter tile, exists.
        DialogFragment filters = (DialogFragment) ((FragmentActivity) editor).getSupportFragmentManager().findFragmentByTag("ImageFilterDialog");
        RecyclerView list = rows((RecyclerView) Screens.view(filters.getView(), "rv_filter"));
        Screens.view(list.getChildAt(1), "iv_filter").performClick();
        Screens.view(filters.getView(), "btn_confirm").performClick();
        Screens.settle(300);

        Screens.view(editor, "tv_edit_text").performClick();
        Screens.settle(500);
        Screens.show(editor);

        Bitmap saved = saveEdits(editor);
        // Saving points the selection at a new file in picturesDir under the source's name.
        assertEquals(StoragePaths.picturesDir + "photo1.jpg", SelectionManager.getSelected(0).getPath());
        assertEquals(400, saved.getWidth());
        // the text sticker is drawn into the saved picture: light pixels on the green
        assertTrue(count(saved, p -> Color.red(p) > 128) > 50);
    }

    @Test
    public void writesTextWithOutlineAndShadow() throws Exception {
        Activity editor = editor(1);
        Screens.view(editor, "tv_edit_text").performClick();
        Screens.settle(500);
        ((EditText) Screens.view(editor, "edt_text")).setText("WWWW");
        Screens.view(editor, "txt_color").performClick();
        // Colour tile 2 is the one the "red text" check below expects.
        rows((RecyclerView) Screens.view(editor, "rv_color_list")).getChildAt(2).performClick();
        Screens.view(editor, "txt_stroke").performClick();
        // the sixth effect: a white outline and a black shadow
        rows((RecyclerView) Screens.view(editor, "rv_stoke_list")).getChildAt(6).performClick();
        Screens.view(editor, "btn_complete").performClick();
        Screens.settle(300);
        Screens.show(editor);
        Bitmap saved = saveEdits(editor);
        // Strong red with low green and blue picks out text pixels from the green ground.
        assertTrue("red text", count(saved, p -> Color.red(p) > 200 && Color.green(p) < 120 && Color.blue(p) < 120) > 20);
        // the green picture and the red text sit between the two: only the outline is this light
        // and only the shadow this dark
        assertTrue("white outline", count(saved, p -> luma(p) > 210) > 20);
        // Luma bounds are used here because the outline and shadow are judged by brightness alone,
        // not by hue.
        assertTrue("black shadow", count(saved, p -> luma(p) < 110) > 30);
    }

    @Test
    public void addsImageSticker() throws Exception {
        Activity editor = editor(1);
        Screens.view(editor, "tv_edit_sticker").performClick();
        Screens.settle(500);
        // The sticker list sits in the tagged dialog's view and needs a layout before child 0
        // exists.
        RecyclerView stickers = rows((RecyclerView) Screens.view(dialog(editor, "ImageStickerDialog"), "rv_list"));
        Screens.view(stickers.getChildAt(0), "iv_sticker").performClick();
        Screens.settle(500);
        Screens.show(editor);
        // the first sticker is light blue, which the green picture has none of
        assertTrue(count(saveEdits(editor), p -> Color.blue(p) > 150) > 100);
    }

    @Test
    public void cropsPicture() throws Exception {
        Activity editor = editor(1);
        Screens.view(editor, "tv_edit_cut").performClick();
        Screens.settle(500);
        View crop = dialog(editor, "GestureCropImageDialog");
        // Picks the 1:1 ratio before the frame is drawn.
        Screens.view(crop, "tv_ratio_1_1").performClick();
        // the new frame is drawn before the crop view reads its box, as on a phone
        Screens.showView("crop", crop);
        Screens.settle(500);
        Screens.view(crop, "btn_cut_ok").performClick();
        Screens.settle(500);
        MediaBean cropped = SelectionManager.getSelected(0);
        // The crop is written to tempDir with "pic_crop_" before the source name, and the
        // selection now holds that path.
        assertEquals(StoragePaths.tempDir + "pic_crop_photo1.jpg", cropped.getPath());
        Bitmap file = decode(cropped.getPath());
        // The file is square, and the bean's width was updated to the cropped width.
        assertEquals(file.getWidth(), file.getHeight());
        assertEquals(cropped.getWidth(), file.getWidth());
        // photo1 is uniformly green, so the centre pixel stays green wherever the square was cut.
        assertTrue(Color.green(file.getPixel(file.getWidth() / 2, file.getHeight() / 2)) > 200);
    }

    @Test
    public void puzzleTemplates() throws Exception {
        Activity editor = editor(0, 1);
        Activity puzzle = tapAndFollow(Screens.view(editor, "tv_picture_puzzle"));
        RecyclerView templates = rows((RecyclerView) Screens.view(puzzle, "rv_template"));
        // the border switch, then the seven templates for two pictures; the last is 16:9
        assertEquals(8, templates.getAdapter().getItemCount());
        // Position 7 is the last template; the holder exists only because rows() laid the list out
        // above.
        templates.findViewHolderForAdapterPosition(7).itemView.performClick();
        Screens.settle(500);
        Screens.show(puzzle);
        Screens.view(puzzle, "btn_save").performClick();
        // Saving finishes the puzzle, with up to 5000 ms allowed.
        Screens.await(puzzle::isFinishing, 5000);
        MediaBean result = (MediaBean) Shadows.shadowOf(puzzle).getResultIntent().getSerializableExtra("extraPuzzleResult");
        Bitmap saved = decode(result.getPath());
        // The ratio is allowed 0.02 around 16/9, about 1.778.
        assertEquals(16f / 9, (float) saved.getWidth() / saved.getHeight(), 0.02f);
        // Both the red photo0 and the green photo1 must each fill over 100 pixels of the result.
        assertTrue(count(saved, p -> Color.red(p) > 200 && Color.green(p) < 60) > 100);
        assertTrue(count(saved, p -> Color.green(p) > 200 && Color.red(p) < 60) > 100);
    }

    @Test
    public void puzzleReplacesAPicture() throws Exception {
        Activity editor = editor(0, 1);
        Activity puzzle = tapAndFollow(Screens.view(editor, "tv_picture_puzzle"));
        // The cell gets a down and up touch through tap() rather than a performClick.
        tap(Screens.view(puzzle, "iv_puzzle_1"));
        Activity select = tapAndFollow(Screens.view(puzzle, "tv_replace"));
        RecyclerView grid = (RecyclerView) Screens.view(select, "rv_media");
        Screens.await(() -> rows(grid).getChildCount() == Media.images.size(), 5000);
        // Tapping a cover in this chooser finishes it with a result at once; grid child 2 is the
        // blue photo2.
        Screens.view(grid.getChildAt(2), "iv_cover").performClick();
        assertTrue(select.isFinishing());
        ShadowActivity picked = Shadows.shadowOf(select);
        // The chooser's result is handed to the puzzle through receiveResult, with the chooser's
        // launch intent to match the request.
        Shadows.shadowOf(puzzle).receiveResult(select.getIntent(), picked.getResultCode(), picked.getResultIntent());
        Screens.settle(300);
        Screens.show(puzzle);
        Screens.view(puzzle, "btn_save").performClick();
        Screens.await(puzzle::isFinishing, 5000);
        MediaBean result = (MediaBean) Shadows.shadowOf(puzzle).getResultIntent().getSerializableExtra("extraPuzzleResult");
        Bitmap saved = decode(result.getPath());
        // the red picture's cell now holds the blue one
        assertTrue(count(saved, p -> Color.blue(p) > 200 && Color.red(p) < 60) > 100);
        // Fewer than 10 strong red pixels means the red photo0 no longer fills a cell.
        assertTrue(count(saved, p -> Color.red(p) > 200 && Color.green(p) < 60) < 10);
    }

    /** A finger's tap in the middle of the view. */
    private static void tap(View view) {
        // Both events share one down time and the up follows 50 ms later at the same point. The
        // coordinates are the view's own centre because the events are dispatched on the view
        // itself.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives whatever the tap posted 500 ms to run before the caller goes on.
        Screens.settle(500);
    }

    @Test
    public void puzzleNeedsTwoPictures() throws Exception {
        Activity editor = editor(0);
        // Queued starts are cleared first, so any activity found afterwards would have come from
        // this click.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        Screens.view(editor, "tv_picture_puzzle").performClick();
        assertEquals("请选择2张及以上的图片", Ui.toast());
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());
    }

    /** The account appeal adds pictures through the chooser in its photo-only mode, which hands them back. */
    @Test
    public void choosesPhotosForTheAccountAppeal() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        // The account row is found by its label, and the nearest clickable ancestor of the label
        // is tapped.
        Activity account = tapAndFollow(withText(settings.getWindow().getDecorView(), "账号管理"));
        Activity appeal = tapAndFollow(Screens.view(account, "appeal_row"));
        RecyclerView pictures = rows((RecyclerView) Screens.view(appeal, "rv_pic"));
        // The appeal's add tile is its list's last child.
        Activity chooser = tapAndFollow(pictures.getChildAt(pictures.getChildCount() - 1));
        // The chooser hides its tv_all control when opened from the appeal.
        assertEquals(View.GONE, Screens.view(chooser, "tv_all").getVisibility());
        RecyclerView grid = (RecyclerView) Screens.view(chooser, "rv_media");
        Screens.await(() -> rows(grid).getChildCount() == Media.images.size(), 5000);
        Screens.view(grid.getChildAt(0), "iv_select").performClick();
        Screens.view(grid.getChildAt(2), "iv_select").performClick();
        Screens.settle(300);
        assertEquals("确定", ((TextView) Screens.view(chooser, "tv_ok")).getText().toString());
        Screens.view(chooser, "v_ok_area").performClick();
        // Confirming hands the pictures back by finishing the chooser, within 5000 ms.
        Screens.await(chooser::isFinishing, 5000);
        assertTrue(chooser.isFinishing());
        // back on the appeal: the two pictures stand before the add tile
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(appeal);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(appeal);
        Screens.settle(300);
        // Two pictures plus the add tile make three items.
        assertEquals(3, pictures.getAdapter().getItemCount());
    }

    /** The view that shows the text, or the nearest tappable view around it. */
    private static View withText(View root, String text) {
        View[] found = new View[1];
        // A lambda can't assign a local variable, so each search result is stored in found[0];
        // polling lasts up to 10000 ms.
        Screens.await(() -> (found[0] = find(root, text)) != null, 10000);
        View view = found[0];
        // Climbs parents until one is clickable; with none it stops at the top view and returns
        // that, and it returns null if the text was never found.
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Depth-first in child order, checking a view before its children, so the first TextView
        // whose characters match exactly wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A dialog that the editor shows, by the tag it shows it under. */
    private static View dialog(Activity editor, String tag) {
        // Throws a NullPointerException if no fragment is shown under that tag yet.
        return ((DialogFragment) ((FragmentActivity) editor).getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Confirms the editor and reads back the picture it saved for the first page. */
    private static Bitmap saveEdits(Activity editor) throws Exception {
        // The path is read from the selection only after the editor finishes, because saving
        // replaces that path.
        Screens.view(editor, "btn_ok").performClick();
        Screens.await(editor::isFinishing, 5000);
        assertTrue(editor.isFinishing());
        return decode(SelectionManager.getSelected(0).getPath());
    }

    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            // BitmapFactory returns null when the file can't be decoded.
            return BitmapFactory.decodeStream(in);
        }
    }

    private static int luma(int pixel) {
        // Weighted brightness in 0..255 from 299, 587 and 114 per thousand; e.g. pure green
        // (0,255,0) gives 587*255/1000 = 149.
        return (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000;
    }

    private static int count(Bitmap bitmap, IntPredicate test) {
        // One int per pixel with a row stride of the width, e.g. 120000 for a 400x300 picture.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            if (test.test(pixel)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void makesPuzzle() throws Exception {
        Activity editor = editor(0, 1, 2);
        Activity puzzle = tapAndFollow(Screens.view(editor, "tv_picture_puzzle"));
        Screens.view(puzzle, "btn_save").performClick();
        Screens.await(puzzle::isFinishing, 5000);
        ShadowActivity shadow = Shadows.shadowOf(puzzle);
        // The puzzle finishes with result code 100, which is passed on to the editor next.
        assertEquals(100, shadow.getResultCode());
        // the editor takes the puzzle back as its one picture
        Shadows.shadowOf(editor).receiveResult(puzzle.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(1, SelectionManager.getSelectedCount());
        MediaBean result = SelectionManager.getSelected(0);
        // The puzzle is saved in picturesDir with a "pic_puzzle_" prefix.
        assertTrue(result.getPath().startsWith(StoragePaths.picturesDir + "pic_puzzle_"));
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(result.getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The bean's width and height must match the decoded file.
        assertEquals(result.getWidth(), saved.getWidth());
        assertEquals(result.getHeight(), saved.getHeight());
    }

    @Test
    public void cutsOut() throws Exception {
        Activity editor = editor(0);
        Activity cutout = tapAndFollow(Screens.view(editor, "tv_edit_cutout"));
        View save = Screens.view(cutout, "btn_save");
        // The save button shows once the cutout is ready; up to 10000 ms is allowed.
        Screens.await(() -> save.getVisibility() == View.VISIBLE, 10000);
        Screens.show(cutout);
        Screens.view(Screens.view(cutout, "cut_out_menu_view"), "ib_ok").performClick();
        Screens.settle(500);
        View replace = Screens.view(cutout, "replace_bg_menu");
        // color_view_3 is a colour swatch in the replace-background menu; its colour is read back
        // below.
        CircleColorView colour = (CircleColorView) Screens.view(replace, "color_view_3");
        colour.performClick();
        Screens.settle(300);
        Screens.show(cutout);
        save.performClick();
        Screens.await(cutout::isFinishing, 5000);
        ShadowActivity shadow = Shadows.shadowOf(cutout);
        // The cutout finishes with result code 200, which the editor then receives.
        assertEquals(200, shadow.getResultCode());
        Shadows.shadowOf(editor).receiveResult(cutout.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        MediaBean result = SelectionManager.getSelected(0);
        assertTrue(result.getPath().contains("pic_cutout_"));
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(result.getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        // Pixel (1,1) lies in the background, so it must equal the chosen swatch colour exactly.
        assertEquals(colour.getColor(), saved.getPixel(1, 1));
    }

    /** A square canvas chosen for the cutout is as wide as the screen, and so is the picture saved. */
    @Test
    public void cutoutOnASquareCanvas() throws Exception {
        Activity editor = editor(0);
        Activity cutout = tapAndFollow(Screens.view(editor, "tv_edit_cutout"));
        View save = Screens.view(cutout, "btn_save");
        Screens.await(() -> save.getVisibility() == View.VISIBLE, 10000);
        Screens.view(Screens.view(cutout, "cut_out_menu_view"), "ib_ok").performClick();
        Screens.settle(500);
        Screens.view(Screens.view(cutout, "replace_bg_menu"), "ib_proportion_1_1").performClick();
        Screens.settle(300);
        Screens.show(cutout);
        save.performClick();
        Screens.await(cutout::isFinishing, 5000);
        MediaBean result = (MediaBean) Shadows.shadowOf(cutout).getResultIntent().getSerializableExtra("extraCutoutResult");
        Bitmap saved = decode(result.getPath());
        // The square's side must equal the display's width in pixels.
        assertEquals(cutout.getResources().getDisplayMetrics().widthPixels, saved.getWidth());
        assertEquals(saved.getWidth(), saved.getHeight());
    }

    @Test
    public void cutoutOffersItsLastBackgroundPicture() throws Exception {
        Activity editor = editor(0);
        Activity cutout = tapAndFollow(Screens.view(editor, "tv_edit_cutout"));
        View save = Screens.view(cutout, "btn_save");
        Screens.await(() -> save.getVisibility() == View.VISIBLE, 10000);
        Screens.view(Screens.view(cutout, "cut_out_menu_view"), "ib_ok").performClick();
        Screens.settle(500);
        // the import tile, then the 14 background pictures: the last one is there to pick
        RecyclerView pictures = (RecyclerView) Screens.view(cutout, "rv_bg_pic");
        // Scrolling first makes position 14 bound; without it the holder could be null.
        pictures.scrollToPosition(14);
        Screens.settle(300);
        RecyclerView.ViewHolder last = pictures.findViewHolderForAdapterPosition(14);
        assertNotNull(last);
        Screens.view(last.itemView, "iv_bg").performClick();
        Screens.settle(300);
        // Picking a background picture gives the sticker view a bitmap background.
        assertTrue(Screens.view(cutout, "sticker_view").getBackground() instanceof BitmapDrawable);
    }
}
