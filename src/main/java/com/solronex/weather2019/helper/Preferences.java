/*
 * Wraps one private SharedPreferences file as a lazily created singleton that reads and writes
 * values by their boxed type. String, Boolean, Float, Integer and Long go to the matching
 * SharedPreferences accessor; any other type is stored as JSON through the application's
 * serializer. MyApplication's instance must exist before the first getInstance call.
 */
package com.solronex.weather2019.helper;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {
    private SharedPreferences prefs;

    private static Preferences instance;
    private static final String PREFS_NAME = "share_prefs";

    /**
     * Created on the first call and reused after that; the null check is not synchronized.
     */
    public static Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    private Preferences() {
        prefs = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Uses fixed fallbacks ("", false, 0) instead of a caller default, and returns null for any
     * other type.
     */
    private <T> T readValue(String key, Class<T> valueType) {
        Comparable output = null;

        if (valueType == String.class) {
            output = prefs.getString(key, "");
        } else if (valueType == Boolean.class) {
            output = prefs.getBoolean(key, false);
        } else if (valueType == Float.class) {
            output = prefs.getFloat(key, 0f);
        } else if (valueType == Integer.class) {
            output = prefs.getInt(key, 0);
        } else if (valueType == Long.class) {
            output = prefs.getLong(key, 0);
        } else {
            output = null;
        }

        return (T) output;
    }

    /**
     * For the five basic types, defaultValue is unboxed, so it must not be null, and a key stored
     * with a different type makes SharedPreferences throw ClassCastException. Other types are read
     * back from JSON only when the key exists; otherwise defaultValue is returned.
     */
    public final <T> T getValue(String key, Class<T> valueType, T defaultValue) {
        Object output = null;

        if (valueType == String.class) {
            output = prefs.getString(key, (String) defaultValue);
        } else if (valueType == Boolean.class) {
            output = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (valueType == Float.class) {
            output = prefs.getFloat(key, (Float) defaultValue);
        } else if (valueType == Integer.class) {
            output = prefs.getInt(key, (Integer) defaultValue);
        } else if (valueType == Long.class) {
            output = prefs.getLong(key, (Long) defaultValue);
        } else {
            // Other types are stored as serialized strings
            output = prefs.contains(key) ? MyApplication.getInstance().serializer.fromJson(prefs.getString(key, ""), valueType) : defaultValue;
        }

        return (T) output;
    }

    /**
     * Picks the editor method from the runtime type of value. apply updates memory at once and
     * writes to disk in the background, so a following getValue already sees the new value.
     */
    public final <T> void putValue(String key, T value) {
        SharedPreferences.Editor editor = prefs.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            String serialized = MyApplication.getInstance().serializer.toJson(value);
            editor.putString(key, serialized);
        }

        editor.apply();
    }

    private void removeValue(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Clears every key in this file, including all the settings read by the other helpers.
     */
    private void clearAll() {
        prefs.edit().clear().apply();
    }
}
