package com.solronex.weather2019;

import com.solronex.core.InterstitialManager;
import com.solronex.core.RateManager;
import com.solronex.weather2019.db.LocationDatabase;
import com.solronex.weather2019.helper.Preferences;

import java.lang.reflect.Field;

// Robolectric gives each test a new application; the app's singletons would keep the previous one's.
public final class TestSingletons {

    public static void reset() throws Exception {
        for (Class<?> owner : new Class<?>[]{Preferences.class, RateManager.class, LocationDatabase.class}) {
            // Each class must declare a static field named instance. Reflection reaches it even
            // when private.
            Field instance = owner.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // A public field, so it is cleared directly.
        InterstitialManager.instance = null;
    }
}
