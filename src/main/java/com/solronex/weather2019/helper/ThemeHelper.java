/*
 * Maps the stored "theme" integer to app and dialog styles: 1, the default, selects the dark
 * variants, while 0 and any other value select the light ones.
 */
package com.solronex.weather2019.helper;

import com.climate.forecast.weather.solronex.R;

public final class ThemeHelper {
    public static int getAppTheme() {
        switch (Preferences.getInstance().getValue("theme", Integer.class, 1)) {
            case 0:
                return R.style.AppTheme_NoActionBar_Light;
            case 1:
                return R.style.AppTheme_NoActionBar_Dark;
            default:
                return R.style.AppTheme_NoActionBar_Light;
        }
    }

    /**
     * True only for 0, so an unexpected value that is styled as light still reports false here.
     */
    public static boolean isLightTheme() {
        return Preferences.getInstance().getValue("theme", Integer.class, 1) == 0;
    }

    public static int getAlertDialogStyle() {
        switch (Preferences.getInstance().getValue("theme", Integer.class, 1)) {
            case 0:
                return R.style.AppCompatAlertDialogStyle;
            case 1:
                return R.style.AppCompatAlertDialogDarkStyle;
            default:
                return R.style.AppCompatAlertDialogStyle;
        }
    }
}
