/*
 * Starts a media-selection request. with() keeps the calling activity only through a weak
 * reference. forResult hands this object and a request code to a SelectionBuilder.
 * buildResultIntent packs the chosen media into an Intent under "extra_result_media" for returning
 * results.
 */
package ui.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PictureSelector {
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    /**
     * 这里使用弱引用，时了防止内存泄露
     *
     * @param activity
     */
    private PictureSelector(Activity activity) {
        this(activity, null);
    }

    /**
     * 这里使用弱引用，时了防止内存泄露
     *
     * @param activity
     * @param fragment
     */
    private PictureSelector(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public static PictureSelector with(Activity activity) {
        return new PictureSelector(activity);
    }

    public static PictureSelector with(Context context) {
        // The context must be an Activity; any other context makes this cast throw.
        return new PictureSelector((Activity) context);
    }

    public static Intent buildResultIntent(ArrayList<LocalMedia> localMedia) {
        return new Intent().putParcelableArrayListExtra("extra_result_media", localMedia);
    }

    /**
     * Returns null once the activity has been garbage-collected.
     */
    Activity getActivity() {
        return activityRef.get();
    }

    /**
     * @param requestCode startActivityForResult 的请求码
     */
    public SelectionBuilder forResult(int requestCode) {
        return new SelectionBuilder(this, requestCode);
    }
}
