/*
 * Checks connectivity and, when offline, builds an alert that lets the user open Wi-Fi settings or
 * exit; a private helper also reads text from a URL. The dialog's positive button starts the
 * settings screen for a result coded REQUEST_CODE_WIFI_SETTINGS, then forwards the click to the
 * caller's listener.
 */
package com.solronex.weather2019.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.climate.forecast.weather.solronex.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public final class NetworkUtils {

    /**
     * Request code the activity sees in onActivityResult when the user returns from Wi-Fi
     * settings.
     */
    public static final int REQUEST_CODE_WIFI_SETTINGS = 101;

    /**
     * True only when there is an active network that is both connected and available; false when
     * the connectivity service or the active network is null. The boxed result is non-null on
     * every path.
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            @SuppressLint("MissingPermission")
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when a network is available, so callers must null-check. Otherwise it returns a
     * created but unshown dialog that cannot be cancelled with back or an outside tap, so the user
     * must pick a button.
     */
    public static Dialog showNetworkDialog(final Activity activity,
                                           final DialogInterface.OnClickListener onDialogListener,
                                           final DialogInterface.OnClickListener onCloseListener) {
        if (isNetworkAvailable(activity))
            return null;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, ThemeHelper.getAlertDialogStyle());
        alertDialogBuilder.setTitle(R.string.network_not_found);
        alertDialogBuilder.setMessage(R.string.internet_not_on)
            .setCancelable(false)
            .setPositiveButton(R.string.goto_settings, (dialog, which)
                -> onWifiSettingsClick(activity, onDialogListener, dialog, which))
            .setNegativeButton(R.string.exit, onCloseListener);

        return alertDialogBuilder.create();
    }

    private static void onWifiSettingsClick(Activity activity,
                                            DialogInterface.OnClickListener onDialogListener,
                                            DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_CODE_WIFI_SETTINGS);
        // The caller's listener runs right after the settings activity is launched; it must be
        // non-null, since it is called without a check.
        onDialogListener.onClick(dialog, which);
    }

    /**
     * Skips the first line of the response and joins the rest without line breaks, so "h\na\nb"
     * becomes "ab"; an empty or one-line response gives an empty string. Network and read errors
     * propagate to the caller.
     */
    private static String downloadText(String URL) throws Exception {
        String text = "";

        URL oracle = new URL(URL);
        URLConnection yc = oracle.openConnection();
        BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
        String inputLine;
        boolean firstLine = true;
        while ((inputLine = in.readLine()) != null) {
            if (firstLine) {
                firstLine = false;
                continue;
            }
            text += inputLine;
        }

        return text;
    }
}
