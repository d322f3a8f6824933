/*
 * Download progress dialog with a title, a description, a progress bar, percent text and current
 * and total sizes in MB. Title and description are cached in fields so they can be set before
 * onCreate; initView then applies them. The progress and size setters update views only once those
 * exist and drop the value otherwise. The dialog is not cancelable by default, and the
 * setCancelable override keeps mCancelable in step so onCreate reapplies the latest value.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrono.mobile.health.R;

import java.text.DecimalFormat;

/**
 * 应用升级进度弹窗
 */
public class ApkUpgradeProgressDialog extends Dialog {

    private boolean mCancelable = false;
    private String mTitle;
    private String mDescr;
    private TextView mTvTitle;
    private TextView mTvDescr;
    private TextView mTvProgress;
    private TextView mTvCurrent;
    private TextView mTvTotal;
    private ProgressBar mProgressBar;

    public ApkUpgradeProgressDialog(Context context) {
        super(context, R.style.dialog_default_bg);
    }

    public ApkUpgradeProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private void initView() {
        mTvTitle = findViewById(butterknife.R.id.title);
        mTvDescr = findViewById(R.id.tv_descr);
        mProgressBar = findViewById(R.id.progress_bar);
        mTvProgress = findViewById(R.id.tv_progress);
        mTvCurrent = findViewById(R.id.tv_current);
        mTvTotal = findViewById(R.id.tv_total);

        mTvTitle.setText(mTitle);
        mTvDescr.setText(mDescr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apk_upgrade_progress);

        setCancelable(mCancelable);

        initView();
    }

    /**
     * Records the flag and applies it to the dialog.
     */
    @Override
    public void setCancelable(boolean flag) {
        // Recording the flag matters because onCreate calls setCancelable(mCancelable) again;
        // without it, a flag set before show() would be overwritten there by the default false.
        mCancelable = flag;
        super.setCancelable(flag);
    }

    public void setCurrent(int kbSpeed) {
        if (mTvCurrent != null) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            // The value is divided by 1024*1024 before being labelled MB; for example, 1572864
            // gives "1.5MB", and 524288 gives "0.5MB" because "#0.0" keeps a leading zero.
            String downLoadProgress = decimalFormat.format((float) kbSpeed / (float) (1024 * 1024));
            mTvCurrent.setText(downLoadProgress + "MB");
        }
    }

    public void setDescription(String msg) {
        this.mDescr = msg;
        if (mTvDescr != null) {
            mTvDescr.setText(msg);
        }
    }

    public void setProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }

        if (mTvProgress != null) {
            // The number is shown unclamped; the bar's maximum comes from the layout.
            mTvProgress.setText(progress + "%");
        }
    }

    /**
     * Overloads Dialog.setTitle(CharSequence): a String argument resolves here and goes to the
     * layout's title view, not the window title.
     */
    public void setTitle(String title) {
        this.mTitle = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setTotal(int kbProgress) {
        if (mTvTotal != null) {
            // "##.0" requires no integer digit, so 524288 gives ".5MB" here, while setCurrent
            // shows the same value as "0.5MB".
            DecimalFormat decimalFormat = new DecimalFormat("##.0");
            String downLoadProgress = decimalFormat.format((float) kbProgress / (float) (1024 * 1024));
            mTvTotal.setText(downLoadProgress + "MB");
        }
    }

}
