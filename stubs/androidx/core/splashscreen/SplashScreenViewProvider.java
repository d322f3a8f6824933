/*
 * Stand-in for androidx.core:core-splashscreen's SplashScreenViewProvider (see SplashScreen):
 * the view shown over the content while the splash exits, and its removal.
 */
package androidx.core.splashscreen;

import android.view.View;
import android.view.ViewGroup;

public final class SplashScreenViewProvider {
    private final View view;

    SplashScreenViewProvider(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void remove() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
