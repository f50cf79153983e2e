package com.soltara.weatherlib.listeners;

import com.soltara.weatherlib.fetch.LocationLookup;
import com.soltara.weatherlib.fetch.LocationSearcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Where the app hands the library its listeners: weather by location (LocationModel.postalCode),
// search results and location lookups.
public final class ListenerRegistry {
    private static ListenerRegistry instance;

    /**
     * Keyed by LocationModel.postalCode. A concurrent map can be read and written from different
     * threads.
     */
    public final Map<String, WeatherListener> listeners = new ConcurrentHashMap<>();
    /**
     * One listener at a time; setting a new one replaces the last.
     */
    public LocationSearcher.LocationsCallback currentListener;
    public LocationLookup.LocationCallback locationListener;

    /**
     * Created lazily; synchronized so two threads can't each create an instance.
     */
    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public WeatherListener getListener(String key) {
        return listeners.get(key);
    }
}
