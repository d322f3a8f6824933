/*
 * Shows a centred, frameless tips dialog 296 dp wide with a transparent background. It closes only
 * through its OK button, since outside touches are turned off once a dialog exists. mTvOk is bound
 * for ButterKnife before initView attaches the click handler.
 */
package com.torrono.mobile.health.dynamic2.dialog;

import com.torrono.mobile.health.R;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.torrono.mobile.health.base.BaseButterKnifeFragment2;

public class PostDynamicTipsDialog extends BaseButterKnifeFragment2 {

    @BindView(R.id.tv_ok)
    TextView mTvOk;

    @Override
    protected void initView() {
        // getDialog is null when the fragment is not shown as a dialog, hence the guard.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the fragment also closes its dialog.
                PostDynamicTipsDialog.this.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_post_dynamic_tips;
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
        window.setGravity(Gravity.CENTER);
        // 296 dp converted to pixels for the current screen density.
        int w = SizeUtils.dp2px(296);
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(w, h);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
