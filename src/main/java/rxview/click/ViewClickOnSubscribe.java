package rxview.click;

import android.view.View;

import db.e_2;
import db.j_2;

final class ViewClickOnSubscribe extends e_2<Object> {
    private final View view;

    ViewClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    protected void U(j_2<? super Object> observer) {
        if (!r4.b_2.a(observer)) {
            return;
        }
        ClickListenerDisposable listener = new ClickListenerDisposable(view, observer);
        // The observer gets the disposable before the listener is attached, so it can dispose
        // before any click arrives.
        observer.a(listener);
        view.setOnClickListener(listener);
    }

    static final class ClickListenerDisposable extends eb.a_2 implements View.OnClickListener {
        private final View view;
        private final j_2<? super Object> observer;

        ClickListenerDisposable(View view, j_2<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override protected void a() {
            // This clears whatever listener the view holds at that moment, including one set after
            // this listener.
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            if (!b()) {
                observer.onNext(r4.a_2.INSTANCE);
            }
        }
    }
}
