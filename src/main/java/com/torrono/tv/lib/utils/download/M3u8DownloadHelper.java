/*
 * Downloads an HLS playlist and then every segment it lists, one at a time. startDownload resets
 * the job state, derives a storage directory from the URL's parent folder, and fetches the
 * playlist through DownloadUtils with mInnerCallback as listener. The inner callback's first
 * success parses the playlist into segment URLs. Each later success moves mCurrentTsUrlIndex
 * forward and fetches the next segment; after the last one, the caller's callback receives the
 * storage directory. All progress state lives in instance fields that every callback reads, and
 * startDownload resets them for each new job.
 */
package com.torrono.tv.lib.utils.download;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.mobile.health.component.player.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class M3u8DownloadHelper {

    public static final String TAG = M3u8DownloadHelper.class.getSimpleName();
    private int mSpeed;
    private boolean mStorageFile = true;
    private String mStorageDirPath;
    private IDownloadCallback mCallback;

    private int mCurrentTsUrlIndex = 0;
    private ArrayList<String> mTsFileUrls;
    private String mBaseDownloadPath;
    private boolean mDownloadM3u8 = true;
    private String mAppendStorageDirPath;

    /**
     * Listens to both the playlist download and every segment download; mDownloadM3u8 tells it
     * which phase is running.
     */
    private IDownloadCallback mInnerCallback = new IDownloadCallback() {
        @Override
        public void onDownloadStart() {
            // Start is forwarded only in the playlist phase, so the caller sees one start for the
            // whole job and none per segment.
            if (mDownloadM3u8) {
                if (mCallback != null) {
                    mCallback.onDownloadStart();
                }
            }
        }

        @Override
        public void onDownloadSucceed(String fileSavePath) {
            Log.d(TAG, "下载成功： " + fileSavePath);
            // The last-segment check runs first: with 3 segments, the success at index 2 ends the
            // job. In the playlist phase mTsFileUrls is still null, so control falls to the else
            // branch.
            if (mTsFileUrls != null && mTsFileUrls.size() > 0 &&
                    mCurrentTsUrlIndex == mTsFileUrls.size() - 1) { // 最后一个ts文件下载成功
                if (mCallback != null) {
                    mCallback.onDownloadSucceed(mAppendStorageDirPath);
                }
            } else {
                if (mDownloadM3u8) {
                    // The flag is cleared before parsing so that every later success counts as a
                    // segment.
                    mDownloadM3u8 = false;
                    // 解析ts文件真实路径
                    parseRealUrls(fileSavePath);
                } else {
                    // 下载下一个ts文件
                    mCurrentTsUrlIndex++;
                    downloadTsFiles();
                }
            }
        }

        @Override
        public void onDownloadLoading(int progress, long bytesReaded, long totalByteSize) {
            if (mCallback != null && mTsFileUrls != null) {
                // Progress counts finished segments, not bytes: index 1 of 4 gives (1/4)*100 = 25.
                // The float cast avoids integer division, which would give 0. Nothing is reported
                // during the playlist phase because the list is still null.
                int currentProgress = (int)(((float) mCurrentTsUrlIndex / mTsFileUrls.size()) * 100.f);
                mCallback.onDownloadLoading(currentProgress, mCurrentTsUrlIndex, mTsFileUrls.size());
            }
        }

        @Override
        public void onDownloadStop() {
            if (mCallback != null) {
                mCallback.onDownloadStop();
            }
        }

        @Override
        public void onDownloadFail(int errorCode, String errorMsg) {
            if (mCallback != null) {
                mCallback.onDownloadFail(errorCode, errorMsg);
            }
        }
    };

    public M3u8DownloadHelper setSpeed(int speed) {
        mSpeed = speed;
        return this;
    }

    public M3u8DownloadHelper setStorageDirPath(String dirPath) {
        mStorageDirPath = dirPath;
        return this;
    }

    public M3u8DownloadHelper setStorageFile(boolean isStorageFile) {
        mStorageFile = isStorageFile;
        return this;
    }


    public void startDownload(String downloadUrl, IDownloadCallback callback) {
        mCallback = callback;
        // An empty URL fails with -4 before any job state is reset.
        if (TextUtils.isEmpty(downloadUrl)) {
            if (mCallback != null) {
                mCallback.onDownloadFail(-4, "下载链接为空");
            }
            return;
        }
        mDownloadM3u8 = true;
        mTsFileUrls = null;
        mCurrentTsUrlIndex = 0;
        mAppendStorageDirPath = "";

        try {
            mBaseDownloadPath = downloadUrl.substring(0, downloadUrl.lastIndexOf("/"));
            Log.d(TAG, "基础下载路径： " + mBaseDownloadPath);
            String fileTempPath = mBaseDownloadPath.substring(mBaseDownloadPath.lastIndexOf("/") + 1);
            // With no directory set, files go to the app cache dir plus "/abc".
            if (TextUtils.isEmpty(mStorageDirPath)) {
                mAppendStorageDirPath = AppContext.getContext().getCacheDir().getPath() + File.separator + fileTempPath;
            } else {
                mAppendStorageDirPath = mStorageDirPath;
                // Avoids a doubled separator when the configured path already ends in "/".
                if (mAppendStorageDirPath.endsWith("/")) {
                    mAppendStorageDirPath += fileTempPath;
                } else {
                    mAppendStorageDirPath += (File.separator + fileTempPath);
                }
            }
            File appendStorageDirFile = new File(mAppendStorageDirPath);
            Log.d(TAG, "最终m3u8文件存储根目录： " + mAppendStorageDirPath + "  之前是否已存在：" + appendStorageDirFile.exists());
            if (appendStorageDirFile.exists()) {
                appendStorageDirFile.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 开始下载m3u8文件
        DownloadUtils.startDownLoad(downloadUrl, mSpeed, true, mAppendStorageDirPath, "", mInnerCallback);

    }

    private void parseRealUrls(String m3u8Path) {
        File m3u8File = new File(m3u8Path);
        // A missing playlist, or a path that is a directory, fails with -1.
        if (!m3u8File.exists() || m3u8File.isDirectory()) { // m3u8文件下载失败
            if (mCallback != null) {
                mCallback.onDownloadFail(-1, "m3u8文件下载失败");
            }
            return;
        }
        mTsFileUrls = new ArrayList<>();
        mCurrentTsUrlIndex = 0;

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(m3u8File);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String lineVal;
            boolean startTsList = false;
            while (true) {
                lineVal = bufferedReader.readLine();
                if (lineVal == null) {
                    // 关闭inputStream
                    inputStream.close();
                    break;
                }
                if (TextUtils.isEmpty(lineVal)) {
                    continue;
                }
                // A segment URI is taken as the first non-comment line after #EXTINF; startTsList
                // is reset after each one, so lines not preceded by #EXTINF are ignored.
                if (lineVal.contains("#EXTINF")) {
                    startTsList = true;
                } else if (startTsList && !lineVal.startsWith("#")) {
                    if (!lineVal.contains("ENDLIST")) { //#EXT-X-ENDLIST
                        String downloadUrl = lineVal.matches("[A-Za-z][A-Za-z0-9+.-]*://.*") ? lineVal
                                : lineVal.startsWith("/") ? new URL(new URL(mBaseDownloadPath), lineVal).toString()
                                : mBaseDownloadPath + "/" + lineVal;
                        Log.d(TAG, "ts下载地址： " + downloadUrl);
                        mTsFileUrls.add(downloadUrl);
                    }
                    startTsList = false;
                }

            }
        } catch (Exception e) {
            // On a read or URL error, the URLs collected so far are still used below.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A playlist with no segment entries fails with -2.
        if (mTsFileUrls.size() > 0) {
            downloadTsFiles();
        } else {
            if (mCallback != null) {
                mCallback.onDownloadFail(-2, "m3u8文件解析出来的ts文件个数为0");
            }
        }

    }

    /**
     * Segments go to the same directory as the playlist. mStorageFile applies only here, because
     * the playlist call always passes true.
     */
    private void downloadTsFiles() {
        DownloadUtils.startDownLoad(mTsFileUrls.get(mCurrentTsUrlIndex), mSpeed, mStorageFile, mAppendStorageDirPath, "", mInnerCallback);
    }

}
