package com.solronex.weather2019.helper;

import android.app.Application;

public class MyApplication extends Application {
    public static boolean debugEnabled = false;

    private static MyApplication instance;

    com.google.b.f tracker;

    public static MyApplication getInstance() {
        return instance;
    }

    private com.google.b.f getTracker() {
        return tracker;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        tracker = new com.google.b.f();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
