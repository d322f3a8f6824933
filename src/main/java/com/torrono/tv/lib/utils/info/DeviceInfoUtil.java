/*
 * Reads display size and resolution and the default user-agent, all through Android system
 * services or resources. Width and height come from the default display's DisplayMetrics obtained
 * via WindowManager. Resolution is also available as a text string, a single-quoted JSON-like
 * string, or a Point. The user-agent is escaped to printable ASCII before return.
 */
package com.torrono.tv.lib.utils.info;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.torrono.mobile.health.component.player.AppContext;

public class DeviceInfoUtil {
    public static final String TAG = "DeviceInfoUtil";

    public static int getScreenWidth() {
        WindowManager manager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // getMetrics fills the freshly created DisplayMetrics in place; widthPixels is read from
        // it afterwards.
        manager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        WindowManager manager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.heightPixels;
    }

    public static String getResolution() {
        DisplayMetrics metrics = AppContext.getApplication().getResources().getDisplayMetrics();
        // Uses the application's resource metrics rather than WindowManager; e.g. 1920 by 1080
        // gives "1920*1080".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * 获取UA
     */
    public static String getUserAgent(Context context) {
        String ua;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // If WebSettings throws, the JVM "http.agent" property is used instead.
            ua = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        int length = ua.length();
        for (int i = 0; i < length; ++i) {
            char c = ua.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * 获取屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        int height = mDisplayMetrics.heightPixels;
        int width = mDisplayMetrics.widthPixels;
        int dpi = mDisplayMetrics.densityDpi;
        // Uses single quotes, so it is not strict JSON; 1080 high, 1920 wide and 320 dpi give
        // "{'resolution': { 'height':1080 , 'width':1920 ,'dpi':320}}".
        return "{'resolution': { 'height':" + height + " , 'width':" + width + " ,'dpi':" + dpi + "}}";
    }

    public static Point getScreenResolution() {
        WindowManager windowManager = (WindowManager)AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // getSize writes the display size in pixels into outPoint, with x as width and y as
        // height.
        display.getSize(outPoint);
        return outPoint;
    }
}
