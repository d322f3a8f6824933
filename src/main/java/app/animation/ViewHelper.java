package app.animation;

import android.view.View;

/**
 * Puts an item view back to its resting state after the item animations ran on it.
 */
public class ViewHelper {

    public static void clear(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
    }
}
