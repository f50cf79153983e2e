/*
 * Static helpers that launch other screens through intents: share and feedback choosers, Play
 * Store and Facebook links with fallbacks, the app settings page for permissions, a
 * cross-promotion dialog fragment and a timed upgrade dialog. Fallbacks catch the failure of the
 * first startActivity and retry with a plain web URL. showBuyProDialog and showRatePrompt lean on
 * RateManager. The first uses its day check against a stored decline time, and the second
 * reconfigures its singleton and counts a launch.
 */
package com.solronex.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

public final class IntentUtils {
    private static void shareApp(Context context, String string) {
        Intent share = new Intent();
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.setAction("android.intent.action.SEND");
        // The shared text is the caller's string followed by this app's Play Store web link, built
        // from the package name.
        share.putExtra("android.intent.extra.TEXT", string + ": https://play.google.com/store/apps/details?id=" + context.getPackageName());
        share.setType("text/plain");
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
    }

    private static void sendFeedback(Context context, String appName, String email) {
        // A mailto URI with SENDTO limits the chooser to apps that handle email addresses.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", email, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("android.intent.extra.SUBJECT", appName + ": " + context.getString(R.string.feedback));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback)));
    }

    private static void openInStore(Context context, String appPackage) {
        // String.valueOf turns a null package into the text "null", so a URI is always built; the
        // market: scheme needs an installed store app to handle it.
        Uri uri = Uri.parse("market://details?id=".concat(String.valueOf(appPackage)));
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
            return;
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles market:, so the same page opens as a web URL instead.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=".concat(String.valueOf(appPackage)))));
        }
    }

    public static boolean isPackageInstalled(String packagename, Context context) {
        try {
            // Only the thrown NameNotFoundException matters here; a returned PackageInfo just
            // proves the package exists.
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void showPermissionDialog(Activity activity, int requestCode, DialogInterface.OnClickListener cancelListener) {
        showPermissionDialog(activity, -1, requestCode, cancelListener);
    }

    public static void showPermissionDialog(final Activity a, int style, final int requestCode, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder;
        // -1 means no explicit theme, so the builder uses the activity's default dialog theme.
        if (style == -1) {
            builder = new AlertDialog.Builder(a);
        } else {
            builder = new AlertDialog.Builder(a, style);
        }
        builder.setTitle(R.string.title_need_permissions);
        builder.setMessage(R.string.msg_need_permission);
        // Opens this app's system details page; the outcome arrives in the activity's
        // onActivityResult under requestCode.
        builder.setPositiveButton(R.string.goto_settings, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", a.getPackageName(), null));
                a.startActivityForResult(intent, requestCode);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, cancelListener);
        // Not cancelable, so the dialog closes only through its two buttons; a null cancelListener
        // makes the negative button simply dismiss.
        builder.setCancelable(false);
        builder.show();
    }

    private static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    private static void showDialogFragment(FragmentManager fm) {
        CrossAppsDialog appsDialogFragment = new CrossAppsDialog();
        appsDialogFragment.show(fm, "CrsDialogFragment");
    }

    private static void showDialogFragment(FragmentManager fm, CrossAppsDialog.DismissListener listener) {
        CrossAppsDialog appsDialogFragment = new CrossAppsDialog();
        appsDialogFragment.listener = listener;
        // Turning off cancel stops back presses and outside touches from dismissing this fragment.
        appsDialogFragment.setCancelable(false);
        appsDialogFragment.show(fm, "CrsDialogFragment");
    }

    private static void showBuyProDialog(final Activity a, final String url, int needingDay) {
        // Time the user last declined; the default 0 means never, and now minus 0 far exceeds any
        // day interval, so the dialog shows on first use.
        long t = a.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_remind_interval_buy_pro", 0);
        if (RateManager.isDaysPassed(t, needingDay)) {
            final View inflate = LayoutInflater.from(a).inflate(R.layout.lib_core_dialog_buy_pro, null);
            final Dialog dialog = new AlertDialog.Builder(a).setView(inflate).create();
            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the inflated layout's own drawing
                // visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            View.OnClickListener buyListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Intent intent = new Intent("android.intent.action.VIEW", MarketUtils.buildMarketUri(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When the Play Store package is installed the intent is pinned to it,
                    // skipping the app chooser; otherwise any handler of the URI may open it.
                    if (isPackageInstalled("com.android.vending", a)) {
                        intent.setPackage("com.android.vending");
                    }
                    a.startActivity(intent);
                    dialog.cancel();
                }
            };
            inflate.findViewById(R.id.btn_buy).setOnClickListener(buyListener);
            inflate.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SharedPreferences.Editor editor = PrefsStore.getEditor(a);
                    editor.remove("android_rate_remind_interval_buy_pro");
                    // Declining stores now as the reference time, hiding the dialog until
                    // needingDay days pass; needingDay 3 means 259,200,000 ms.
                    editor.putLong("android_rate_remind_interval_buy_pro", new Date().getTime());
                    editor.apply();
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * Same RateManager setup as AdRateHelper's constructor but with a 99-day remind interval;
     * whichever runs last decides the singleton's values. It records a launch but shows nothing
     * itself.
     */
    private static void showRatePrompt(Activity activity, RateListener listener) {
        CrossAppsDialog.downloadAppList(activity);
        RateManager instance = RateManager.getInstance(activity);
        instance.installDays = 0;
        instance.minLaunches = 1;
        instance.remindDays = 99;
        instance.forceShow = false;
        instance.setListener(listener).recordLaunch();
    }

    private static void openFacebookPage(Context context, String fbPageId, String fbFallback) {
        try {
            Intent goToFacebook = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/".concat(String.valueOf(fbPageId))));
            goToFacebook.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToFacebook);
        } catch (Exception e) {
            Intent goToFacebook2 = new Intent("android.intent.action.VIEW", Uri.parse(fbFallback));
            goToFacebook2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(goToFacebook2);
        }
    }

    private static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFound) {
            // No handler for the URL ends in a short toast rather than a thrown exception.
            Toast.makeText(context, "No application can handle this request. Please install a web browser or check your URL.", Toast.LENGTH_SHORT).show();
            activityNotFound.printStackTrace();
        }
    }

    /**
     * Same settings-page intent as the permission dialog's positive button, started without asking
     * first.
     */
    private static void openAppDetailsSettings(Activity activity, int requestCode) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
