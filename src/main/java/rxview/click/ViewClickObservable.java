package rxview.click;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;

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
    public static Observable<Object> clicks(View view) {
        Preconditions.checkNotNull(view, "view == null");
        // Every subscription replaces the view's click listener, so only the newest subscriber
        // receives clicks.
        return new ViewClickOnSubscribe(view);
    }
}
