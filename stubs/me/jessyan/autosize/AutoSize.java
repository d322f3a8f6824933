// Stand-in for AndroidAutoSize (me.jessyan.autosize): sets the display density so that the
// design width (manifest meta-data design_width_in_dp, 360 when absent) spans the screen width.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSize {

    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getScreenWidth() <= 0) {
            int[] size = ScreenUtils.getScreenSize(activity);
            config.setScreenWidth(size[0]).setScreenHeight(size[1]);
        }
        // This always scales by width; AndroidAutoSize can base it on the design height instead,
        // keeps the design width in AutoSizeConfig rather than rereading the manifest, and also
        // sets xdpi.
        int designWidth = 360;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getInt("design_width_in_dp") > 0) {
                designWidth = info.metaData.getInt("design_width_in_dp");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always there
        }
        float density = config.getScreenWidth() * 1f / designWidth;
        apply(activity.getResources().getDisplayMetrics(), density);
        apply(activity.getApplication().getResources().getDisplayMetrics(), density);
    }

    private static void apply(DisplayMetrics metrics, float density) {
        float fontScale = metrics.density > 0 ? metrics.scaledDensity / metrics.density : 1f;
        metrics.density = density;
        metrics.densityDpi = (int) (density * 160);
        metrics.scaledDensity = density * fontScale;
    }
}
