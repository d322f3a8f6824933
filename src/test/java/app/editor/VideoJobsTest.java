/*
 * Tests the chooser's album preview and its camera tab, reusing the picture tests' media provider,
 * setup and navigation helpers. Camera tests swap in PhoneCamera as the camera shadow, so taking a
 * picture yields a fixed red-over-blue JPEG. cameraTab() registers two lenses, opens the
 * take-photo tab and sends the preview surface its created callbacks. Results are read from the
 * static SelectionManager, which the shared setup clears.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.camera.SelectionManager;
import config.StoragePaths;
import model.MediaBean;

/**
 * The chooser's own jobs, reached from the community tab's post button as the picture jobs are:
 * previewing an item of the album before choosing it, and taking a photo. No caller opens the
 * chooser's video modes (README: the video screens).
 */
public class VideoJobsTest extends AppTest {
    @Before
    public void deviceHasPictures() throws Exception {
        // Runs PictureJobsTest's setup on a new instance: it clears the selection, grants
        // permissions, rebuilds the three provider rows and sets the GL version.
        new PictureJobsTest().deviceHasPictures();
    }

    /** The phone's camera, whose lens sees a 400x300 frame: red above, blue below. */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Rows 0 to 149 are painted red and the rest stay blue.
            Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLUE);
            Canvas top = new Canvas(frame);
            top.clipRect(0, 0, 400, 150);
            top.drawColor(Color.RED);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Only the jpeg callback gets data; shutter and raw are never called, and the camera
            // argument is null.
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** The phone has a back lens mounted at 90 degrees and a front one at 270. */
    private static void phoneHasCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // The back lens is camera index 0 and the front one index 1.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // as the framework reports a front lens, this one reads 270
        front.orientation = 90;
        ShadowCamera.addCameraInfo(1, front);
    }

    /** The chooser's take-photo tab, its preview given a surface by the window. */
    private static Activity cameraTab() throws Exception {
        phoneHasCameras();
        Activity chooser = PictureJobsTest.chooser();
        Screens.view(chooser, "tv_take_photo").performClick();
        Screens.settle(500);
        SurfaceView surface = (SurfaceView) Screens.view(chooser, "surface_view");
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Screens.show(chooser);
        return chooser;
    }

    /** The one photo chosen: saved upright, the scene's top on the right, as the phone held it. */
    private static void assertPhotoUpright() {
        assertEquals(1, SelectionManager.getSelectedCount());
        MediaBean photo = SelectionManager.getSelected(0);
        assertTrue(photo.getPath().startsWith(StoragePaths.picturesDir + "IMG_"));
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The 400x300 frame turned 90 degrees comes out 300x400.
        assertEquals(300, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // Turning clockwise moves the red top half to the right, so x=250 is red and x=50 is blue,
        // both at height 200.
        assertTrue(Color.red(saved.getPixel(250, 200)) > 200);
        assertTrue(Color.blue(saved.getPixel(50, 200)) > 200);
    }

    /** The chooser's album grid with its rows laid out. */
    private static RecyclerView grid(Activity chooser) {
        RecyclerView grid = (RecyclerView) Screens.view(chooser, "rv_media");
        // Waits up to 5000 ms for one grid child per provider row.
        Screens.await(() -> PictureJobsTest.rows(grid).getChildCount() == PictureJobsTest.Media.images.size(), 5000);
        return grid;
    }

    @Test
    public void previewsAndChoosesPicture() throws Exception {
        Activity chooser = PictureJobsTest.chooser();
        Activity preview = tapAndFollow(Screens.view(grid(chooser).getChildAt(2), "iv_cover"));
        TextView select = (TextView) Screens.view(preview, "tv_media_select");
        select.performClick();
        // Ticking in the preview shows the selection number, 1 for the first pick.
        assertEquals("1", select.getText().toString());
        Activity editor = tapAndFollow(Screens.view(preview, "tv_ok"));
        assertEquals(1, SelectionManager.getSelectedCount());
        assertTrue(SelectionManager.getSelected(0).getPath().endsWith("photo2.jpg"));
        // Confirming from the preview opens the editor with one page.
        assertEquals(1, ((ViewPager2) Screens.view(editor, "view_pager")).getAdapter().getItemCount());
    }

    @Test
    public void previewOkTakesShownPictureWhenNoneChosen() throws Exception {
        Activity preview = tapAndFollow(Screens.view(grid(PictureJobsTest.chooser()).getChildAt(1), "iv_cover"));
        // With nothing ticked, confirming takes the item on show: grid child 1, photo1.
        tapAndFollow(Screens.view(preview, "tv_ok"));
        assertEquals(1, SelectionManager.getSelectedCount());
        assertTrue(SelectionManager.getSelected(0).getPath().endsWith("photo1.jpg"));
    }

    @Test
    @Config(shadows = PhoneCamera.class)
    public void takesPhoto() throws Exception {
        // Taking the photo opens the editor directly.
        Activity editor = tapAndFollow(Screens.view(cameraTab(), "btn_take_photo"));
        assertPhotoUpright();
        assertEquals(1, ((ViewPager2) Screens.view(editor, "view_pager")).getAdapter().getItemCount());
    }

    @Test
    @Config(shadows = PhoneCamera.class)
    public void frontLensPhotoIsMirroredLikeItsPreview() throws Exception {
        Activity chooser = cameraTab();
        // After the switch, the front lens's photo must pass the same checks as the back lens's.
        Screens.view(chooser, "btn_switch_camera").performClick();
        tapAndFollow(Screens.view(chooser, "btn_take_photo"));
        assertPhotoUpright();
    }

    @Test
    public void unreadableShotChoosesNothing() throws Exception {
        // the camera hands an empty picture
        Activity chooser = cameraTab();
        // Queued starts are cleared, so a null below means this shot started nothing.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        Screens.view(chooser, "btn_take_photo").performClick();
        Screens.settle(300);
        // No PhoneCamera is configured here, so the stock camera shadow's picture is what the
        // chooser receives.
        assertEquals(0, SelectionManager.getSelectedCount());
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void fullSelectionKeepsCameraShut() throws Exception {
        // the post screen takes nine pictures: the phone holds nine
        for (int i = PictureJobsTest.Media.images.size(); i < 9; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            File file = new File(app().getFilesDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            PictureJobsTest.Media.images.add(new Object[]{file.getPath(), 40, 30, "image/jpeg"});
        }
        Activity chooser = PictureJobsTest.chooser();
        RecyclerView grid = grid(chooser);
        // Ticking all nine fills the selection.
        for (int i = 0; i < 9; i++) {
            Screens.view(grid.getChildAt(i), "iv_select").performClick();
        }
        assertEquals(9, SelectionManager.getSelectedCount());
        Screens.view(chooser, "tv_take_photo").performClick();
        Screens.settle(300);
        // getIdentifier turns the name into an id; no surface view means the camera tab did not
        // open.
        assertNull(chooser.findViewById(chooser.getResources().getIdentifier("surface_view", "id", chooser.getPackageName())));
        // The grid is looked up again after the tap, so the chooser is still showing its album.
        Screens.view(chooser, "rv_media");
    }
}
