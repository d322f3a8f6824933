package rxview.click;

import android.view.View;

import db.e_2;

public final class ViewClickObservable {
    /**
     * Create an observable which emits on {@code view} click events. The emitted value is
     * unspecified and should only be used as notification.
     * <p>
     * <em>Warning:</em> The created observable keeps a strong reference to {@code view}.
     * <p>
     * <em>Warning:</em> The created observable uses {@link View#setOnClickListener} to observe
     * clicks. Only one observable can be used for a view at a time.
     */
    public static e_2<Object> clicks(View view) {
        r4.b_2.b(view, "view == null");
        // Every subscription replaces the view's click listener, so only the newest subscriber
        // receives clicks.
        return new ViewClickOnSubscribe(view);
    }
}
