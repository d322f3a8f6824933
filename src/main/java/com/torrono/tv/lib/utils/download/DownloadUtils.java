/*
 * Downloads a URL over OkHttp, optionally streams the body into a file, and reports start,
 * progress, success, stop or failure through an IDownloadCallback that carries negative error
 * codes. The public startDownLoad overloads check the network and the URL, then queue a pool task
 * that resolves the target file with getFileFromUrl and calls doDownloadFile, whose response
 * callback runs the read loop. The static isPause and isStop flags are shared by every download;
 * pauseDownload, resumeDownload and stopDownload set them from any thread, and the loop polls them
 * once per buffer. Each doDownloadFile call clears both flags, so a stop requested before a queued
 * download begins has no effect on it.
 */
package com.torrono.tv.lib.utils.download;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.tv.lib.utils.network.NetUtil;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DownloadUtils {
    public static final String TAG = "DownloadUtils";
    /**
     * Set by stopDownload and read once per buffer by the read loop; because it is static, one
     * stop affects every download that is running.
     */
    private static boolean isStop;
    private static boolean isPause;

    private static final int HTTP_OK = 200;
    /**
     * Resolved once when the class loads; if no X509TrustManager is found, the
     * IllegalStateException thrown below makes class initialisation fail.
     */
    private static final X509TrustManager defaultTrustManager = createDefaultTrustManager();

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trusted
     * certificates; the first X509TrustManager it returns is used, and a caught exception falls
     * through to the throw.
     */
    private static X509TrustManager createDefaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("No default X509TrustManager available");
    }

    /**
     * Stop is requested before the download pool is shut down, so a loop that is still running
     * sees the flag on its next buffer.
     */
    public static void release(){
        stopDownload();
        ThreadPoolProxyFactory.getDownLoadThreadPoolProxy().shutDown();
    }

    /**
     * Passes saveToFile false, so the body is read and counted but never written.
     */
    public static void startDownLoad(String url, final int speed,  IDownloadCallback callback) {
        startDownLoad(url, speed,false, "","",callback);
    }

    public static void startDownLoad(String url,final int speed,boolean saveToFile,  IDownloadCallback callback) {
        startDownLoad(url, speed, saveToFile, "", "", callback);
    }

    /**
     * @param url 下载链接
     * @param saveToFile 是否保存到文件，false: 则不保存; true 保存到文件
     * @param dirPath 存储目录，默认为Cache目录
     * @param fileName 存储文件名
     * @param listener 下载回调
     */
    public static void startDownLoad(String url, final int speed, boolean saveToFile, String dirPath, String fileName, IDownloadCallback listener) {
        // These checks run on the caller's thread, so the -3 and -4 failures reach the listener
        // before this method returns.
        if (!NetUtil.checkNetworkAvailable()) {
            if (listener != null) {
                listener.onDownloadFail(-3, "网络连接异常");
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onDownloadFail(-4, "下载链接为空");
            }
            return;
        }

        // The target file is created on the pool thread. If getFileFromUrl returns null, the
        // download still runs but writes nothing, and success reports an empty path.
        ThreadPoolProxyFactory.getDownLoadThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                final File file = saveToFile ? getFileFromUrl(url,dirPath,fileName) : null;
                doDownloadFile(url, file, speed, listener);
            }
        });
    }

    private static void doDownloadFile(final String downloadUrl, final File file, final int speed, final IDownloadCallback callback) {
        // Clearing both flags here resets any earlier pause or stop for all downloads, not only
        // this one.
        isStop = false;
        isPause = false;

        Request request;
        try {
            // OkHttp's builder throws IllegalArgumentException for a URL it cannot parse; that
            // case is reported as -4.
            request = new Request.Builder()
                    .url(downloadUrl)
                    .addHeader("Connection", "close")
                    .build();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onDownloadFail(-4, "非法的下载链接： " + downloadUrl);
            }
            if (file != null) {
                file.delete();
            }
            return;
        }

        // A new client is built for each download, using a TLS socket factory that trusts only
        // defaultTrustManager.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(createSocketFactory(), defaultTrustManager)
                .build();

        // enqueue returns at once, so the pool task ends and both callbacks run on OkHttp's
        // dispatcher threads.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onDownloadFail(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                int progress = 0;
                int total = 0;
                int downLoadedBytes = 0;
                int markedBytes = 0;
                // speed is a limit in KB per second; for example, speed 100 gives 102400 bytes per
                // one-second window. Zero or less means no limit.
                int oneSecondBytes = speed*1024;
                try {
                    int code = response.code();
                    // Any status other than 200, including 206, is a failure with code -5.
                    if (HTTP_OK != code){
                        if (callback != null) {
                            callback.onDownloadFail(-5, "连接失败，错误码：" + code +"，下载链接： " + downloadUrl);
                        }
                        if(file != null){
                            file.delete();
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onDownloadStart();
                    }
                    is = response.body().byteStream();
                    if ( file != null ) {
                        fos = new FileOutputStream(file);
                    }
                    // contentLength is -1 when the length is unknown, and the int cast wraps for
                    // bodies of 2 GiB or more; progress below is computed from this value.
                    total = (int) response.body().contentLength();
                    long beginTime = System.currentTimeMillis();
                    while ((len = is.read(buf)) != -1) {
                        // Stop is checked after a read but before the write, so the chunk just
                        // read is dropped. The throw leads to the stop branch, which deletes the
                        // partial file.
                        if (isStop) {
                            throw new InterruptedException("stop download");
                        }
                        // While paused, the connection stays open and the thread sleeps in
                        // one-second steps. Leaving because of a stop still writes this chunk, and
                        // the throw happens on the next read.
                        while (isPause && !isStop) {
                            Thread.sleep(1000);
                        }

                        if (fos != null) {
                            fos.write(buf, 0, len);
                        }
                        downLoadedBytes += len;
                        // For example, 51200 of 204800 bytes gives 25.
                        progress = (int) ((float) downLoadedBytes / (float) total * 100);
                        if (speed >0) {
                            // diff is the time left in the current one-second window. For example,
                            // at speed 100, reading more than 102400 bytes since markedBytes
                            // within 400 ms makes the thread sleep the remaining 600 ms before a
                            // new window begins.
                            long diff = 1000+beginTime - System.currentTimeMillis();
                            // 等待时常
                            if (diff > 0) {
                                if ((downLoadedBytes - markedBytes) > oneSecondBytes) {
                                    Thread.sleep(diff);
                                    beginTime = System.currentTimeMillis();
                                    markedBytes = downLoadedBytes;
                                }
                            }else{
                                // The window has passed without the limit being reached, so a new
                                // window starts without sleeping.
                                beginTime = System.currentTimeMillis();
                                markedBytes = downLoadedBytes;
                            }
                        }
                        if (callback != null) {
                            callback.onDownloadLoading(progress, downLoadedBytes, total);
                        }
                    }
                    // Both streams are closed and set to null here, so the finally block does not
                    // close them again.
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                        fos = null;
                    }
                    is.close();
                    is = null;
                    if (callback != null) {
                        // The path is empty when nothing was saved.
                        callback.onDownloadSucceed(file == null ? "" : file.getPath());
                    }
                    return;
                } catch(InterruptedException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onDownloadStop();
                    }
                    if(file != null){
                        file.delete();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onDownloadFail(-4, "非法的下载链接： " + downloadUrl);
                    }
                    if(file != null){
                        file.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onDownloadFail(-6, "下载IO异常： " + downloadUrl);
                    }
                    if(file != null){
                        file.delete();
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onDownloadFail(-1, "其他下载异常");
                    }
                    if(file != null){
                        file.delete();
                    }
                } finally {
                    // is is non-null here only when the loop ended through an exception after the
                    // body stream was opened. Both closes share one try, so if the first close
                    // throws, the second is skipped.
                    if (is != null) {
                        try { is.close();
                            fos.close();
                        } catch (Exception e) { e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Chooses the directory (dirPath, or the app cache directory if that is empty or cannot be
     * created) and the name (fileName, or taken from the URL). It then creates a fresh empty file
     * there and returns null if creation fails.
     */
    private static File getFileFromUrl(String url, String dirPath, String fileName) {
        File tempFile = null;
        if (!TextUtils.isEmpty(dirPath)) {
            // The trailing separator matters because the final path is built by plain string
            // concatenation with fileName.
            if (!dirPath.endsWith(File.separator)) {
                dirPath += File.separator;
            }
            tempFile = new File(dirPath);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
        }
        // Also reached when mkdirs failed for the given directory, so the cache directory is the
        // fallback.
        if (tempFile == null || !tempFile.exists()) {
            tempFile = AppContext.getContext().getCacheDir();
            dirPath = tempFile.getPath() + File.separator;
            tempFile = new File(dirPath);
            tempFile.mkdirs();
        }

        if (TextUtils.isEmpty(fileName)) {
            fileName = url.substring(url.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(fileName) && fileName.contains("?")) {
                try {
                    fileName = fileName.substring(0, fileName.indexOf("?"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        tempFile = new File(dirPath + fileName);

        Log.d(TAG, "目标下载文件路径： " + tempFile.getPath());
        // An existing file with the same name is deleted, so every download starts from an empty
        // file.
        if (tempFile.exists()) {
            //删除之前的文件记录
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
            Log.d(TAG, "创建文件结果: " + tempFile.exists());
            return tempFile;
        } catch (IOException e) {
            Log.d(TAG, "创建文件失败");
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Takes effect within one buffer read for every running download, since the flag is shared.
     */
    public static void pauseDownload() {
        isPause = true;
    }

    public static void resumeDownload() {
        isPause = false;
    }

    public static void stopDownload() {
        isStop = true;
    }

    /**
     * Builds a TLS context that trusts only defaultTrustManager and wraps its factory in
     * TLSSocketFactory; on any exception it returns null.
     */
    private static SSLSocketFactory createSocketFactory() {

        SSLSocketFactory sslFactory = null;
        try {

            // 创建SSLContext对象，并使用我们指定的信任管理器初始化

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{defaultTrustManager}, new SecureRandom());
            sslFactory = sc.getSocketFactory();
            return new TLSSocketFactory(sslFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
