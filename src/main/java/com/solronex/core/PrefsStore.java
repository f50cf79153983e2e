package com.solronex.core;

import android.content.Context;
import android.content.SharedPreferences;

// The rate and exit helpers' settings, in the prefs file that RateManager and IntentUtils also read
public final class PrefsStore {
    /**
     * RateManager and IntentUtils read this file and these keys. Renaming either one leaves stored
     * values unread, so the defaults apply again.
     */
    private static final String PREF_FILE = "android_rate_pref_file";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Every setter here uses apply. The value changes in memory at once and is written to disk
     * later.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return prefs(context).edit();
    }

    // Whether back press may offer the rate dialog before the exit dialog
    public static boolean isRateDialogEnabled(Context context) {
        // True until the key has been stored.
        return prefs(context).getBoolean("PREF_KEY_SHOW_DIALOG_RATE", true);
    }

    // True while the rate dialog may still be shown; its buttons Rate and No set it false
    public static void setAgreeShowDialog(Context context, boolean agree) {
        getEditor(context).putBoolean("android_rate_is_agree_show_dialog", agree).apply();
    }

    public static boolean isAgreeShowDialog(Context context) {
        return prefs(context).getBoolean("android_rate_is_agree_show_dialog", true);
    }

    public static int getLaunchTimes(Context context) {
        return prefs(context).getInt("android_rate_launch_times", 0);
    }

    /**
     * 0 until an install date has been stored.
     */
    public static long getInstallDate(Context context) {
        return prefs(context).getLong("android_rate_install_date", 0L);
    }

    /**
     * Despite its key, this holds the time "Later" was pressed, in milliseconds since the epoch.
     * It is 0 until then.
     */
    public static long getRemindDate(Context context) {
        return prefs(context).getLong("android_rate_remind_interval", 0L);
    }

    public static void setPrefKey(Context context, String key) {
        getEditor(context).putString("android_rate_pref_key", key).apply();
    }
}
