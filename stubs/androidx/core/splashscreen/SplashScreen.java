/*
 * Stand-in for androidx.core:core-splashscreen, whose resources need API 31 and so cannot be
 * linked by the aapt used here. It keeps the calls the app makes: the splash stays while the
 * keep-on-screen condition holds and then hands a view over the content to the exit listener.
 */
package androidx.core.splashscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class SplashScreen {
    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }

    public interface OnExitAnimationListener {
        void onSplashScreenExit(SplashScreenViewProvider splashScreenViewProvider);
    }

    private final Activity activity;
    private KeepOnScreenCondition keepOnScreenCondition = () -> false;
    private OnExitAnimationListener exitAnimationListener;
    private boolean exited;

    private SplashScreen(Activity activity) {
        this.activity = activity;
    }

    public static SplashScreen installSplashScreen(Activity activity) {
        SplashScreen splashScreen = new SplashScreen(activity);
        activity.getWindow().getDecorView().post(splashScreen::checkExit);
        return splashScreen;
    }

    public void setKeepOnScreenCondition(KeepOnScreenCondition condition) {
        keepOnScreenCondition = condition;
    }

    public void setOnExitAnimationListener(OnExitAnimationListener listener) {
        exitAnimationListener = listener;
    }

    private void checkExit() {
        View decor = activity.getWindow().getDecorView();
        if (keepOnScreenCondition.shouldKeepOnScreen()) {
            decor.postDelayed(this::checkExit, 100);
            return;
        }
        if (exited || exitAnimationListener == null) {
            return;
        }
        exited = true;
        FrameLayout splashView = new FrameLayout(activity);
        ((ViewGroup) decor).addView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        exitAnimationListener.onSplashScreenExit(new SplashScreenViewProvider(splashView));
    }
}
