/*
 * Shows a bottom-anchored, full-width confirmation for leaving the post editor. Cancel closes it.
 * Discard calls the callback with the tv_discard id and position -1 without closing the dialog
 * itself, so the caller decides what to close. It uses a frameless style with a transparent window
 * background, and initView sets up the immersive bar with a transparent navigation bar.
 */
package com.torrono.mobile.health.dynamic2.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.base.BaseButterKnifeFragment2;
import com.torrono.tv.lib.utils.R;

import listener.OnItemClickListener;

public class ExitPostDynamicConfirmDialog extends BaseButterKnifeFragment2 {

    /**
     * Null until setCallback is called; while null, tapping discard does nothing.
     */
    private OnItemClickListener callback;


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_exit_post_dynamic_confirm;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).init();
        ImmersionBar.with(this).transparentNavigationBar().init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.DialogNoFrame);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the window at the bottom with full width and content height. The transparent
        // background lets the layout's own shape show.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(w, h);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick({R.id.tv_discard, R.id.tv_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_discard) {
            if (callback != null) {
                // -1 is passed because this click has no list position.
                callback.onItemClick(R.id.tv_discard, -1);
            }
        }
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }
}
