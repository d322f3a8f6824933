// Stand-in for DKVideoPlayer's shared settings (com.dueeeke.videoplayer).
package com.dueeeke.videoplayer.util;

public final class PlayerConstants {

    /** Set once the user has agreed to play over a mobile network. */
    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;

    private PlayerConstants() {
    }
}
