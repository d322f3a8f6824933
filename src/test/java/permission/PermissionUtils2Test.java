/*
 * Checks PermissionUtils2 under Robolectric. Its permission checks report true only once every
 * listed permission is granted, and handleResult calls onGranted only when every result is
 * granted.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.luck.picture.lib.permissions.PermissionResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtils2Test {

    @Test
    public void everyListedPermissionMustBeGranted() {
        Application app = RuntimeEnvironment.getApplication();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Robolectric's application starts with no permissions granted.
        assertFalse(PermissionUtils2.hasCameraPermission(app));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils2.hasCameraPermission(app));
        // Camera alone is not enough for the two-permission list; record audio must also be
        // granted.
        assertFalse(PermissionUtils2.hasPermissions(app, both));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionUtils2.hasPermissions(app, both));
    }

    @Test
    public void resultIsGrantedOnlyWhenEveryAnswerIs() {
        // The callback records answers in order, so each handleResult call can be matched with
        // what it reported.
        final List<String> answers = new ArrayList<>();
        PermissionResultCallback callback = new PermissionResultCallback() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied() {
                answers.add("denied");
            }
        };

        // 0 and -1 are the Android values for granted and denied; one -1 among the results is
        // enough to report denied.
        PermissionUtils2.getInstance().handleResult(new int[]{0, 0}, callback);
        PermissionUtils2.getInstance().handleResult(new int[]{0, -1}, callback);

        assertEquals("granted", answers.get(0));
        assertEquals("denied", answers.get(1));
    }
}
