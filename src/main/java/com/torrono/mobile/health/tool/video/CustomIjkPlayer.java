package com.torrono.mobile.health.tool.video;

import android.content.Context;

import com.dueeeke.videoplayer.player.IjkPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * ijkplayer engine for course videos: seeks land on the requested position rather than the
 * nearest key frame.
 */
public class CustomIjkPlayer extends IjkPlayer {

    public CustomIjkPlayer(Context context) {
        super(context);
    }

    @Override
    public void setOptions() {
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
    }
}
