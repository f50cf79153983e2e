/*
 * Runs each submitted task on the Android main thread by posting it to a Handler bound to the main
 * Looper, so tasks run in posting order.
 */
package com.soltara.weatherlib.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
