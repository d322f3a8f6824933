// Stand-in for the Trinity video engine's export listener (the engine is not available here).
package com.trinity.listener;

public interface OnExportListener {
    void onExportComplete();

    void onExportFailed(int code);

    void onExportProgress(float progress);

    void onExportCanceled();
}
