/*
 * Tests the static selection store directly, with no screen, by setting the global select mode and
 * count limit in StoragePaths and checking which adds and removals it accepts. The selection and
 * those two settings are static and shared by every test, so the @After method puts all three
 * back. Each test therefore starts from an empty selection in ALL mode with the picture count
 * limit.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import config.StoragePaths;
import model.MediaBean;
import model.MediaSelectType;

/** The chooser's selection rules: photo-or-video exclusivity, the count limit, tap to untick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectionManagerTest {
    /**
     * The photo and video helpers differ in path, size, the 0 or 5000 fourth argument and the MIME
     * type; n only keeps items of one kind distinct.
     */
    private static MediaBean photo(int n) {
        return new MediaBean("/p/photo" + n + ".jpg", 400, 300, 0, "image/jpeg");
    }

    private static MediaBean video(int n) {
        return new MediaBean("/p/video" + n + ".mp4", 640, 480, 5000, "video/mp4");
    }

    @After
    public void clear() {
        // Runs after each test, pass or fail, because the static selection and settings would
        // otherwise carry into the next test.
        SelectionManager.clearSelected();
        StoragePaths.selectType = MediaSelectType.ALL;
        StoragePaths.maxSelectCount = StoragePaths.MAX_PICTURE_COUNT;
    }

    @Test
    public void photoOrVideoModeKeepsKindsApart() {
        StoragePaths.selectType = MediaSelectType.SELECT_PHOTO_OR_VIDEO;
        assertTrue(SelectionManager.addSelected(photo(1)));
        assertFalse("a video cannot join photos", SelectionManager.addSelected(video(1)));
        SelectionManager.clearSelected();
        assertTrue(SelectionManager.addSelected(video(1)));
        // Once a video is chosen in this mode it is a selection of one: a photo and a second video
        // are both refused, so the count stays 1.
        assertFalse("one video allows nothing more", SelectionManager.addSelected(photo(2)));
        assertFalse(SelectionManager.addSelected(video(2)));
        assertEquals(1, SelectionManager.getSelectedCount());
    }

    @Test
    public void countLimitStopsAddsAndUntickFreesASlot() {
        StoragePaths.selectType = MediaSelectType.SELECT_AND_TAKE_PHOTO;
        StoragePaths.maxSelectCount = 2;
        assertTrue(SelectionManager.addSelected(photo(1)));
        assertTrue(SelectionManager.addSelected(photo(2)));
        // The third add meets maxSelectCount of 2 and is refused.
        assertFalse(SelectionManager.addSelected(photo(3)));
        assertTrue(SelectionManager.isFull());
        // the grid's tap on a ticked picture unticks it
        assertTrue(SelectionManager.removeSelected(photo(1)));
        // The first removal succeeds with a freshly built bean, so removal matches by equality
        // rather than by instance; the second finds nothing left to remove.
        assertFalse(SelectionManager.removeSelected(photo(1)));
        assertTrue(SelectionManager.addSelected(photo(3)));
        // photo(2) moved to index 0 when photo(1) left, so the re-added photo(3) lands at index 1.
        assertEquals(1, SelectionManager.indexOfSelected(photo(3)));
    }
}
