// Stand-in for the Trinity video engine's exporter. The engine (a native renderer and encoder) is
// not available here: every export reports failure and writes no file.
package com.trinity.editor;

import android.content.Context;

import com.trinity.listener.OnExportListener;

public class TrinityVideoExport {
    /** The code handed to onExportFailed: no engine to export with. */
    public static final int ERROR_NO_ENGINE = -1;

    public TrinityVideoExport(Context context) {
    }

    public int export(VideoExportInfo info, OnExportListener listener) {
        if (listener != null) {
            listener.onExportFailed(ERROR_NO_ENGINE);
        }
        return ERROR_NO_ENGINE;
    }

    public void cancel() {
    }
}
