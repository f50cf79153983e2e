/*
 * Keeps a static handle to the running Application and one shared Gson, both set in onCreate.
 * getInstance returns null until the system has called onCreate.
 */
package com.solronex.weather2019.helper;

import android.app.Application;

import com.google.gson.Gson;

public class MyApplication extends Application {
    public static boolean debugEnabled = false;
    // Ads off; no code in the app sets it
    public static boolean isPro;

    private static MyApplication instance;

    /**
     * Created once in onCreate and public, so callers read it through the instance.
     */
    public Gson serializer;

    public static MyApplication getInstance() {
        return instance;
    }

    private Gson getSerializer() {
        return serializer;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        serializer = new Gson();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
