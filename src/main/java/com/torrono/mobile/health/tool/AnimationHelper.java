package com.torrono.mobile.health.tool;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torrono.mobile.health.R;

public class AnimationHelper {
    /**
     * These ids come from the app's own R class, so both animations must exist in the app's
     * resources.
     */
    public static Animation getLoadedAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.loading_animation);
    }

    public static Animation getPlayerAlphaInAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.anim_player_alpha_in);
    }
}
