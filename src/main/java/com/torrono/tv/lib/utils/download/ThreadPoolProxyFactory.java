package com.torrono.tv.lib.utils.download;

/**
 * Hands out the one thread pool that downloads run on.
 */
public class ThreadPoolProxyFactory {
    private static ThreadPoolProxy sDownLoadThreadPoolProxy;

    public static synchronized ThreadPoolProxy getDownLoadThreadPoolProxy() {
        if (sDownLoadThreadPoolProxy == null) {
            sDownLoadThreadPoolProxy = new ThreadPoolProxy(3, 3);
        }
        return sDownLoadThreadPoolProxy;
    }
}
