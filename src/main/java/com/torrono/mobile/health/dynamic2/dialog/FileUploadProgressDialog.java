/*
 * Shows a plain dialog with a circular progress bar that the user cannot dismiss. onCreate sets
 * the layout, looks up the bar and turns off cancelling.
 */
package com.torrono.mobile.health.dynamic2.dialog;

import com.torrono.mobile.health.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.torrono.mobile.health.view.widget.CircleProgressBar;

public class FileUploadProgressDialog extends Dialog {

    private CircleProgressBar progressBar;

    /**
     * Protected, so only this package or a subclass can create it.
     */
    protected FileUploadProgressDialog(Context context) {
        super(context);
    }

    private void findViews() {
        progressBar = (CircleProgressBar)findViewById(R.id.progressBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_file_upload_progress);
        findViews();
        // Back presses and outside touches no longer close it.
        setCancelable(false);
    }
}
