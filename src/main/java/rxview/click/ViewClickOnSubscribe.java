/*
 * Turns a View's click listener into an RxJava Observable. Each subscription installs a listener
 * that emits a notification per click and removes itself on dispose. Subscribing must happen on
 * the main thread, and because a view holds only one click listener, a newer subscription replaces
 * an older one.
 */
package rxview.click;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class ViewClickOnSubscribe extends Observable<Object> {
    private final View view;

    ViewClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        // onSubscribe is called before the listener is set, so the observer already holds the
        // disposable when the first click arrives.
        ClickListenerDisposable listener = new ClickListenerDisposable(view, observer);
        observer.onSubscribe(listener);
        view.setOnClickListener(listener);
    }

    static final class ClickListenerDisposable extends MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final Observer<? super Object> observer;

        ClickListenerDisposable(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        /**
         * Removing the listener stops click delivery and drops the view's reference to the
         * observer.
         */
        @Override protected void onDispose() {
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            // Skips clicks that arrive after dispose was requested but before onDispose has
            // removed the listener.
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }
    }
}
