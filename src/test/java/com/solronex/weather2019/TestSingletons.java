package com.solronex.weather2019;

import com.solronex.weather2019.helper.Preferences;

import java.lang.reflect.Field;

// Robolectric gives each test a new application; the app's singletons would keep the previous one's.
public final class TestSingletons {

    public static void reset() throws Exception {
        Field instance = Preferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
