package com.torrono.mobile.health.tool;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dueeeke.videoplayer.R;

public class AnimationHelper {
    /**
     * These ids come from the imported R class, not the app's own, so both animations must exist
     * there.
     */
    public static Animation getLoadedAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.loading_animation);
    }

    public static Animation getPlayerAlphaInAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.anim_player_alpha_in);
    }
}
