/*
 * Creates plain threads whose task first sets the thread's own priority to the Android background
 * level and then runs the submitted runnable.
 */
package com.soltara.weatherlib.executor;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    private final int priority;

    public PriorityThreadFactory() {
        this.priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public final void run() {
                try {
                    // The priority is set from inside the new thread because setThreadPriority
                    // with one argument changes the calling thread; calling it in newThread would
                    // change the caller instead.
                    android.os.Process.setThreadPriority(priority);
                } catch (Throwable localThrowable) {
                    // the task still runs if the priority cannot be changed
                }
                runnable.run();
            }
        };
        return new Thread(wrapperRunnable);
    }
}
