/*
 * Lazily builds one shared holder of two worker pools and a main-thread executor. Both pools use 2
 * × processorCount as core and maximum size, an unbounded queue and the background-priority
 * factory, so extra tasks wait in the queue instead of starting more threads; on a 4-core device
 * each pool holds up to 8 threads. Only executorPool is reachable from outside, as a public field.
 */
package com.soltara.weatherlib.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    public final ThreadPoolExecutor executorPool;
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
    private final ThreadPoolExecutor backgroundPool;
    private final Executor mainExecutor;
    private static volatile ThreadPoolManager instance;

    /**
     * Double-checked locking: the volatile field publishes the fully built instance to other
     * threads, and the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) instance = new ThreadPoolManager();
            }

        }
        return instance;
    }

    private ThreadPoolManager() {

        ThreadFactory mThreadFactory = new PriorityThreadFactory();


        executorPool = new ThreadPoolExecutor(2 * processorCount, 2 * processorCount, 60,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), mThreadFactory);

        backgroundPool = new ThreadPoolExecutor(2 * processorCount, 2 * processorCount, 60,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), mThreadFactory);

        mainExecutor = new MainThreadExecutor();
    }

    private ThreadPoolExecutor getExecutorPool() {
        return executorPool;
    }

    private ThreadPoolExecutor getBackgroundPool() {
        return backgroundPool;
    }

    private Executor getMainExecutor() {
        return mainExecutor;
    }

}
