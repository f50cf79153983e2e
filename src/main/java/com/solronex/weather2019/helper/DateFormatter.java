/*
 * Stateless static helpers, each used on its own. They turn a millisecond string into text, close
 * the soft keyboard, make the status bar see-through, and pick a RemoteViews background from a
 * weather icon number.
 */
package com.solronex.weather2019.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RemoteViews;

import com.climate.forecast.weather.solronex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Small screen helpers: dates, keyboard, status bar, widget backgrounds
public final class DateFormatter {
    // Background pictures by weather icon, as on the weather page; the first entry of each row is the picture
    private static final int[][] BACKGROUNDS = {
            {R.drawable.bg_sunny, 1, 2, 3, 4, 5, 30}, {R.drawable.bg_cloudy, 6, 7, 8, 11, 31, 32},
            {R.drawable.bg_snow, 19, 20, 21, 22, 23}, {R.drawable.bg_thunder, 15, 16, 17},
            {R.drawable.nt_bg_sunny, 33, 34, 35}, {R.drawable.nt_bg_rain, 39, 40}, {R.drawable.nt_bg_thunder, 41, 42},
            {R.drawable.nt_bg_cloudy, 38, 43, 44}, {R.drawable.bg_rain, 12, 13, 14, 18}};

    public static String formatDate(String millis, String pattern) {
        // The string must hold decimal epoch milliseconds, or NumberFormatException is thrown. The
        // pattern is applied in the device locale and default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to use, so nothing happens.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void setTransparentStatusBar(Window window) {
        // These flags let content lay out under the status bar, and the transparent color then
        // lets it show through.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucentStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void applyBackground(RemoteViews views, int weatherIcon) {
        // Icons that appear in no row, such as 9 or 36, keep this default. Icon 14 matches the
        // bg_rain row.
        int picture = R.drawable.bg_cloudy;
        for (int[] row : BACKGROUNDS) {
            // Starting at 1 skips the picture id. There is no break, so a later row would win, but
            // no icon appears twice in the table.
            for (int i = 1; i < row.length; i++) {
                if (row[i] == weatherIcon) {
                    picture = row[0];
                }
            }
        }
        views.setImageViewResource(R.id.iv_background, picture);
    }
}
