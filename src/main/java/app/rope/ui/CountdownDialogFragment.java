/*
 * Shows a full-screen 3-2-1-GO countdown in a transparent dialog that the user cannot cancel, and
 * plays a sound at each step. The dialog dismisses itself when the sequence completes. The text
 * view is found in onCreateView. The sound helper is created in onViewCreated and released in
 * onDestroy. onDismiss forwards to the optional DismissCallback, so the host learns when the
 * countdown has ended.
 */
package app.rope.ui;

import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.tool.SoundPoolHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CountdownDialogFragment extends DialogFragment {

    private TextView textView;
    private SoundPoolHelper progressController;
    /**
     * Optional listener; if it is not set before the dialog closes, the dismissal is simply not
     * reported.
     */
    private DismissCallback dismissCallback;

    public interface DismissCallback {
        void onDismiss();
    }

    public CountdownDialogFragment() {
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    public static CountdownDialogFragment newInstance() {
        CountdownDialogFragment fragment = new CountdownDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTransparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_count_down, container, false);
        textView = view.findViewById(R.id.tv_countdown);
        return view;
    }

    @Override
    public void onDestroy() {
        // Frees the sound helper; it is only assigned in onViewCreated.
        progressController.release();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including the automatic one from onComplete, so the host
        // callback fires once the countdown finishes.
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressController = new SoundPoolHelper(getActivity());
        // The back button and taps outside cannot stop the countdown; only onComplete closes it.
        setCancelable(false);
        ImmersionBar.with(this).transparentNavigationBar().fullScreen(true).init();
        // Ticks 3, 2, 1, 0 ("GO") and one more tick, then dismisses on completion
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(5)
                .map(aLong -> 3 - aLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The mapped values are 3, 2, 1, 0, -1. A positive value plays the cached
                        // sound with the same index and shows the digit. 0 plays the go sound. -1
                        // matches neither branch, so it only keeps "GO" on screen for about one
                        // more second before completion.
                        if (aLong > 0) {
                            progressController.playCached((int) (aLong / 1L));
                            textView.setText(aLong + "");
                        } else if (aLong == 0) {
                            progressController.playResource(R.raw.gooo);
                            textView.setText("GO");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        try {
                            // dismiss() can throw IllegalStateException if the host state was
                            // already saved when the timer ends; the exception is printed instead
                            // of crashing the app.
                            dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
