/*
 * Adds a fragment under a tag onto the back stack, with commitAllowingStateLoss so the commit is
 * allowed even after state is saved. addFragment targets fragment_container and adds only when
 * ActivityCompatHelper.checkFragmentNonExits passes for the tag. addFragmentToContent adds to the
 * activity's content view without any check.
 */
package ui.picture;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.R;

import com.luck.picture.lib.utils.ActivityCompatHelper;

public class FragmentHelper {
    // 当前类型的Fragment没有被添加
    public static void addFragment(FragmentActivity activity, String tag, Fragment fragment) {
        if (ActivityCompatHelper.checkFragmentNonExits(activity, tag)) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss();
        }
    }

    public static void addFragmentToContent(FragmentManager fm, String tag, Fragment fragment) {
        fm.beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }
}
