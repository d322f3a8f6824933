/*
 * Wraps a ThreadPoolExecutor that is created lazily on the first execute or submit and built again
 * after shutDown. The pool uses the given core and maximum sizes, a 3-second keep-alive and an
 * unbounded LinkedBlockingDeque, so tasks that find the core threads busy wait in the queue.
 */
package com.torrono.tv.lib.utils.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池封装
 */
public class ThreadPoolProxy {
    /**
     * volatile makes the unlocked null and state checks in initThreadPoolExecutor and remove see
     * the latest pool.
     */
    private volatile ThreadPoolExecutor mExecutor;
    private int mCorePoolSize;
    private int mMaximumPoolSize;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
        this.mCorePoolSize = corePoolSize;
        this.mMaximumPoolSize = maximumPoolSize;
    }

    private void initThreadPoolExecutor() {
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
            // The lock is class-wide, so it is shared by every ThreadPoolProxy instance.
            synchronized (ThreadPoolProxy.class) {
                if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
                    long keepAliveTime = 3000;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    // DiscardPolicy drops rejected tasks silently instead of throwing.
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();

                    mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
                }
            }
        }

    }

    /**
     * 执行任务
     */
    public synchronized void execute(Runnable task) {
        initThreadPoolExecutor();
        mExecutor.execute(task);
    }

    /**
     * 移除任务
     */
    public void remove(Runnable task) {
        // Only tasks still queued can be removed; a task that is already running is not affected.
        // Does nothing when no live pool exists.
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminating() || mExecutor.isTerminated()) {
            return;
        }
        mExecutor.remove(task);

    }

    /**
     * 关闭线程池
     */
    public synchronized void shutDown() {
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminating() || mExecutor.isTerminated()) {
            return;
        }
        // shutdownNow interrupts running tasks and drops queued ones. Nulling the field lets the
        // next execute or submit build a fresh pool.
        mExecutor.shutdownNow();
        mExecutor = null;
    }

    /**
     * 提交任务
     */
    public synchronized Future submit(Runnable task) {
        initThreadPoolExecutor();
        // The Future lets the caller wait for the task or cancel it.
        Future future = mExecutor.submit(task);
        return future;
    }
}
