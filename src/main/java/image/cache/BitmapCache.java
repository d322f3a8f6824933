/*
 * Loads bitmaps for URLs through two caches keyed by the MD5 hex of the URL: an in-memory LruCache
 * weighed by byte count and a DiskLruCache in a folder under the app's files directory. loadBitmap
 * does each lookup on a new thread. It checks memory, then disk, and when both miss it reports
 * failure and starts a download. fetchAndStore writes the download into a disk entry, commits it,
 * then decodes that entry into memory, so a later loadBitmap for the same URL hits a cache.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BitmapCache {

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);
        void onLoadFailed();
    }

    /** 磁盘缓存上限 10 MB */
    private static final long DISK_CACHE_LIMIT = 10 * 1024 * 1024L;

    private static BitmapCache instance = null;

    private final Context appContext;

    /** ── 双层缓存 ─────────────────────────────── */
    private LruCache<String, Bitmap> memoryCache = null;
    private DiskLruCache diskCache = null;

    private BitmapCache(Context ctx) {
        appContext = ctx;

        /* 1) 内存缓存：取 1/8 最大堆 */
        int memKB = (int) Runtime.getRuntime().maxMemory() / 8;
        // The cap is counted in the unit sizeOf returns, bytes, so the cache holds up to one
        // eighth of the maximum heap; a 256 MB heap gives 32 MB of decoded pixels.
        memoryCache = new LruCache<String, Bitmap>(memKB) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };

        /* 2) 磁盘缓存：放在 files/startUp */
        File cacheDir = new File(ctx.getFilesDir().getAbsolutePath()
                + File.separator + "startUp");
        if (!cacheDir.exists()) cacheDir.mkdir();

        try {
            // Version 1 and one value per entry mean each key maps to a single stream at index 0,
            // which every read and write here uses; if opening fails, diskCache stays null.
            diskCache = DiskLruCache.open(cacheDir, 1, 1, DISK_CACHE_LIMIT);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /* --------- 工具 ----------------------------------------------------- */
    private String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF turns a negative byte into 0..255, and a single digit gets a
            // leading zero so each byte is two chars: 10 gives 0a, -1 gives ff.
            int v = b & 0xFF;
            String h = Integer.toHexString(v);
            if (h.length() == 1) sb.append('0');
            sb.append(h);
        }
        return sb.toString();
    }

    private boolean download(String url, OutputStream out) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Only a 200 response copies the body; any other status returns false without writing
            // to out.
            if (200 == conn.getResponseCode()) {
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), 8192);
                BufferedOutputStream bos = new BufferedOutputStream(out, 8192);

                byte[] buf = new byte[1024];
                int len;
                while ((len = bis.read(buf)) != -1) bos.write(buf, 0, len);

                conn.disconnect();
                bis.close();
                // Closing the buffered stream flushes the last bytes and also closes out, the
                // caller's editor stream.
                bos.close();
                return true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static BitmapCache getInstance(Context ctx) {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) instance = new BitmapCache(ctx);
            }
        }
        return instance;
    }

    /**
     * Hashing gives a fixed 32-char lowercase hex key that can name a cache file whatever
     * characters the URL holds; without MD5 the decimal hashCode is used instead.
     */
    private String md5Key(String raw) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(raw.getBytes());
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(raw.hashCode());
        }
    }

    /* ============================================================
     * 读图逻辑：内存 → 磁盘 → 网络
     *  ① 命中内存  → 立即回调
     *  ② 命中磁盘  → 立即回调并同时放回内存
     *  ③ 两层都空 → 回调失败并走网络下载
     * ============================================================ */
    public void loadBitmap(final String url, final LoadCallback cb) {
        // Each call starts its own thread, so two loads of one URL can both miss and both start a
        // download; fetchAndStore drops one whose entry is still being written.
        new Thread(new Runnable() {
            @Override public void run() {
                String safeKey = md5Key(url);

                /* 先查内存 */
                Bitmap bmp = memoryCache.get(safeKey);
                if (bmp != null) {
                    if (cb != null) cb.onLoaded(bmp);
                    return;                // 命中内存直接结束主流程
                }

                /* 再查磁盘 */
                try {
                    DiskLruCache.Snapshot snap = diskCache.get(safeKey);
                    if (snap != null) {
                        InputStream in = snap.getInputStream(0);
                        bmp = BitmapFactory.decodeStream(in);
                        if (bmp != null) {
                            if (cb != null) cb.onLoaded(bmp);
                            memoryCache.put(safeKey, bmp);   // 热点数据提升到内存
                            return;                          // 命中磁盘结束主流程
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                /* 都没命中 → 回调失败 */
                if (cb != null) cb.onLoadFailed();

                /* 后台下载 */
                fetchInBackground(url);
            }
        }).start();
    }

    /** 单独启动后台下载 */
    public void fetchInBackground(String url) {
        BitmapCache _this = this;
        new Thread(() -> _this.fetchAndStore(url)).start();
    }

    /** 下载并写入磁盘和内存 */
    private void fetchAndStore(String url) {
        try {
            String safeKey = md5Key(url);
            DiskLruCache.Editor ed = diskCache.edit(safeKey);
            if (ed == null) return;   // 同一条目正在被其他线程写入
            // Commit publishes the entry only after a full 200 download; abort discards the
            // partial file so a half-written image is not read.
            if (download(url, ed.newOutputStream(0))) {
                ed.commit();
            } else {
                ed.abort();
            }
            diskCache.flush();

            // 下载完成后立即读出来放到内存缓存
            DiskLruCache.Snapshot snap = diskCache.get(safeKey);
            if (snap != null) {
                Bitmap bmp = BitmapFactory.decodeStream(snap.getInputStream(0));
                if (bmp != null) {
                    memoryCache.put(safeKey, bmp);  // 放入内存
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
