/*
 * Shows a spinning icon with an optional hint message as a loading indicator. The rotation runs
 * from show until dismiss. startAnimation cancels any running animator first, so repeated calls
 * leave only one animator going.
 */
package com.torrono.mobile.lib.video.edit.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.mobile.lib.video.edit.R;

public class CustomLoadingDialog extends Dialog {
    private TextView hintView;
    private String message;
    private ImageView loadingIcon;
    private ValueAnimator rotateAnimator;

    public CustomLoadingDialog(Context context) {
        super(context, R.style.Dialog);
    }

    private void startAnimation() {
        cancelAnimation();
        // One full turn every 2000 ms at constant speed, repeating until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0, 360);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    private void cancelAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    /**
     * Read in onCreate on the first show. Once the dialog has been created, the text shown is
     * changed at once.
     */
    public void setMessage(String message) {
        this.message = message;
        // Before onCreate, hintView is still null, so only the field is stored; an empty message
        // never overwrites the text already shown.
        if (hintView != null && !TextUtils.isEmpty(message)) {
            hintView.setText(message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        cancelAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_loading);
        hintView = findViewById(R.id.tv_hint);
        loadingIcon = findViewById(R.id.iv_loading);
        if (!TextUtils.isEmpty(message)) {
            hintView.setText(message);
        }
        startAnimation();
    }

    @Override
    public void show() {
        // On the first show, super.show runs onCreate, which already starts the animation; this
        // call cancels that animator and starts a fresh one, and on later shows it is the only
        // start.
        super.show();
        startAnimation();
    }
}
