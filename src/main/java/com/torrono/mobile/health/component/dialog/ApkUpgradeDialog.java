/*
 * Upgrade prompt with a description, an update button, a close icon and a progress bar, inflated
 * from dialog_apk_upgrade in onCreate. The description is cached in mDescr so it can be set before
 * the dialog exists, and initView applies it. setProgress is dropped silently until then, and
 * setBtnText and cancelUpdate touch views that exist only after onCreate. Tapping update disables
 * the button and calls the positive listener until cancelUpdate re-enables it; the close icon
 * calls the cancel listener and then dismisses.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrono.mobile.health.R;

/**
 * 应用升级提醒对话框
 *
 * 通过setDescription设置升级描述，通过setProgress显示下载进度
 * 通过setOnCancelListener设置关闭回调
 */

public class ApkUpgradeDialog extends Dialog {

    private final Context mContext;
    /**
     * Defaults to false, which hides the close icon and blocks back-key cancel unless
     * setDialogCancelable(true) is called before the dialog is shown.
     */
    private boolean mCancelable = false;
    private String mTitle;
    private String mDescr;
    private TextView mTvDescr;
    private TextView tvUpdate;
    private ImageView imgUpgradeClose;
    private ProgressBar pbProgress;
    private OnDialogButtonClickListener onPositiveButtonClickListener;
    private OnDialogButtonClickListener onCancelListener;

    public ApkUpgradeDialog(Context context) {
        super(context, R.style.dialog_default_bg);
        this.mContext = context;
    }

    public ApkUpgradeDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    private void initView() {
        mTvDescr = findViewById(R.id.tv_upgrade_descr);
        tvUpdate = findViewById(R.id.tv_upgrade_update);
        pbProgress = findViewById(R.id.pb_progress);
        imgUpgradeClose = findViewById(R.id.img_upgrade_close);

        mTvDescr.setText(mDescr);

        // Read only once, here; calling setDialogCancelable after creation changes back-key
        // behaviour but does not show or hide the icon.
        if (!mCancelable) {
            imgUpgradeClose.setVisibility(View.GONE);
        }

        imgUpgradeClose.setOnClickListener(v -> {
            if (onCancelListener != null) {
                onCancelListener.onClick(ApkUpgradeDialog.this, v);
            }
            dismiss();
        });
        // With no positive listener a tap does nothing and the button stays enabled; with one, the
        // button is disabled before the call, so repeated taps do nothing until cancelUpdate.
        tvUpdate.setOnClickListener(v -> {
            if (onPositiveButtonClickListener != null) {
                tvUpdate.setEnabled(false);
                onPositiveButtonClickListener.onClick(ApkUpgradeDialog.this, v);
            }
        });
    }

    /**
     * tvUpdate is null until initView has run, so this must follow onCreate.
     */
    public void cancelUpdate() {
        tvUpdate.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apk_upgrade);
        // Called after setContentView to stretch the window to full width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(mCancelable);
        initView();
    }

    public void setBtnText(String btnText) {
        tvUpdate.setText(btnText);
    }

    public void setDescription(String description) {
        this.mDescr = description;
        if (mTvDescr != null) {
            mTvDescr.setText(description);
        }
    }

    public void setDialogCancelable(boolean mCancelable) {
        this.mCancelable = mCancelable;
        setCancelable(mCancelable);
    }

    public void setOnCancelListener(OnDialogButtonClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setPositiveButton(OnDialogButtonClickListener listener) {
        this.onPositiveButtonClickListener = listener;
    }

    /**
     * The value is not stored, so progress set before onCreate is lost rather than applied later.
     */
    public void setProgress(int progress) {
        if (pbProgress != null) {
            pbProgress.setProgress(progress);
        }
    }
}
