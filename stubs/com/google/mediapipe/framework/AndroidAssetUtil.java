// Stand-in for MediaPipe's AndroidAssetUtil. There is no native MediaPipe library here to hand the
// asset manager to, so it answers false.
package com.google.mediapipe.framework;

import android.content.Context;

public class AndroidAssetUtil {
    public static boolean initializeNativeAssetManager(Context context) {
        return false;
    }
}
