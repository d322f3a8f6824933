// Stand-in for DKVideoPlayer's logger switch (com.dueeeke.videoplayer).
package com.dueeeke.videoplayer.util;

public final class L {

    private static boolean debug = true;

    private L() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

}
