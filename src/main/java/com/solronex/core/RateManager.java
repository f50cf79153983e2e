/*
 * Decides when a rating dialog may appear and shows it. One process-wide instance holds the
 * thresholds installDays, minLaunches and remindDays plus a RateConfig. Callers set the thresholds
 * directly, attach a listener and call recordLaunch, which saves the first-run date and increments
 * a launch counter. showDialogIfNeeded shows the dialog when forceShow is set or every stored
 * condition holds, passing the dialog, activity and RateListener to each button's listener. It and
 * canShowDialog() read the instance field without creating it, so getInstance must run first.
 */
package com.solronex.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

public final class RateManager {
    /**
     * Only the application context is kept (see constructor), so this static reference does not
     * hold an Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static RateManager instance;
    private final Context appContext;
    private final RateConfig config = new RateConfig();
    /**
     * Package-private so AdRateHelper and IntentUtils can set them directly; defaults are no wait
     * after install, one launch and 99 days between reminders.
     */
    int installDays = 0;
    int minLaunches = 1;
    int remindDays = 99;
    boolean forceShow = false;

    private RateManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the outer test skips the lock once created, and the inner test stops
     * two threads from both creating one. Only the first caller's context is used; later ones are
     * ignored.
     */
    public static RateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RateManager.class) {
                if (instance == null) {
                    instance = new RateManager(context);
                }
            }
        }
        return instance;
    }

    public static boolean showDialogIfNeeded(Activity activity) {
        // Eligibility is decided before the activity check, so true comes back even when the
        // activity is finishing and nothing is shown.
        boolean canShow = instance.forceShow || instance.meetsAllConditions();
        if (canShow) {
            if (!activity.isFinishing()) {
                RateConfig config = instance.config;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Whether back or outside taps close the dialog follows config.cancelable, set
                // through setCancelable.
                builder.setCancelable(config.cancelable);
                RateListener rateListener = config.listener;
                // Inflates the rate layout; its message view gets the three string resources
                // joined by single spaces.
                View inflate = View.inflate(activity, R.layout.lib_core_dialog_rate, null);
                builder.setView(inflate);
                ((TextView) inflate.findViewById(R.id.dialog_rating_message)).setText(activity.getString(R.string.lib_rate_dialog_message_1) + " " + activity.getString(R.string.lib_rate_dialog_message_2) + " " + activity.getString(R.string.lib_rate_dialog_message_3));
                // Created before the buttons are wired so the dialog can be handed to each click
                // listener.
                Dialog create = builder.create();
                inflate.findViewById(R.id.btn_rate).setOnClickListener(new RateClickListener(create, activity, rateListener));
                inflate.findViewById(R.id.btn_no).setOnClickListener(new NoClickListener(activity, create, rateListener));
                inflate.findViewById(R.id.btn_remind_later).setOnClickListener(new RemindLaterClickListener(activity, create, rateListener));
                create.show();
            }
        }
        return canShow;
    }

    private static boolean canShowDialog() {
        return instance.forceShow || instance.meetsAllConditions();
    }

    /**
     * Unlike the no-argument form this creates the instance when missing, so it works before
     * getInstance; a new instance starts with default thresholds.
     */
    private static boolean canShowDialog(Context context) {
        if (instance == null) {
            synchronized (RateManager.class) {
                if (instance == null) {
                    instance = new RateManager(context);
                }
            }
        }
        return instance.forceShow || instance.meetsAllConditions();
    }

    public static boolean isDaysPassed(long lastDateInMs, int needingDay) {
        // Cast to long before multiplying: 90 days is 7,776,000,000 ms, beyond int's maximum of
        // 2,147,483,647. With needingDay 0 the interval is 0, so any past timestamp passes.
        long intervalInMs = ((long) needingDay) * 24 * 60 * 60 * 1000;
        Date dateNow = new Date();
        return dateNow.getTime() - lastDateInMs >= intervalInMs;
    }

    private RateManager resetMinLaunches() {
        this.minLaunches = 1;
        return this;
    }

    private RateManager resetInstallDays() {
        this.installDays = 0;
        return this;
    }

    private RateManager setRemindDays(int days) {
        this.remindDays = days;
        return this;
    }

    private RateManager setShowNeutralButton(boolean showNeutralButton) {
        this.config.showNeutralButton = showNeutralButton;
        return this;
    }

    private RateManager setShowNegativeButton(boolean showNegativeButton) {
        this.config.showNegativeButton = showNegativeButton;
        return this;
    }

    private RateManager setShowTitle(boolean showTitle) {
        this.config.showTitle = showTitle;
        return this;
    }

    private RateManager allowDialog() {
        PrefsStore.setAgreeShowDialog(this.appContext, true);
        return this;
    }

    /**
     * Re-enables the agree flag and deletes the stored install date and launch count keys.
     */
    private RateManager resetAll() {
        PrefsStore.setAgreeShowDialog(this.appContext, true);
        SharedPreferences.Editor editor = PrefsStore.getEditor(this.appContext);
        editor.remove("android_rate_install_date");
        editor.remove("android_rate_launch_times");
        editor.apply();
        return this;
    }

    private RateManager setAgreeShowDialog(boolean agree) {
        PrefsStore.setAgreeShowDialog(this.appContext, agree);
        return this;
    }

    private RateManager setView(View view) {
        this.config.view = view;
        return this;
    }

    public final RateManager setListener(RateListener listener) {
        this.config.listener = listener;
        return this;
    }

    private RateManager setTitleResId(int titleResId) {
        this.config.titleResId = titleResId;
        return this;
    }

    private RateManager setMessageResId(int messageResId) {
        this.config.messageResId = messageResId;
        return this;
    }

    private RateManager setPositiveTextResId(int positiveTextResId) {
        this.config.positiveTextResId = positiveTextResId;
        return this;
    }

    private RateManager setNeutralTextResId(int neutralTextResId) {
        this.config.neutralTextResId = neutralTextResId;
        return this;
    }

    private RateManager setNegativeTextResId(int negativeTextResId) {
        this.config.negativeTextResId = negativeTextResId;
        return this;
    }

    private RateManager setTitleText(String titleText) {
        this.config.titleText = titleText;
        return this;
    }

    private RateManager setMessageText(String messageText) {
        this.config.messageText = messageText;
        return this;
    }

    private RateManager setPositiveText(String positiveText) {
        this.config.positiveText = positiveText;
        return this;
    }

    private RateManager setNeutralText(String neutralText) {
        this.config.neutralText = neutralText;
        return this;
    }

    private RateManager setNegativeText(String negativeText) {
        this.config.negativeText = negativeText;
        return this;
    }

    private RateManager setCancelable(boolean cancelable) {
        this.config.cancelable = cancelable;
        return this;
    }

    public final void recordLaunch() {
        // A stored install date of 0 means none saved yet, so only the first recorded launch
        // writes it; later calls keep the original date.
        if (this.appContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor editor = PrefsStore.getEditor(this.appContext);
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }
        // Grows by one on every call, whatever the thresholds are.
        int launchTime = PrefsStore.getLaunchTimes(this.appContext) + 1;
        SharedPreferences.Editor editor2 = PrefsStore.getEditor(this.appContext);
        editor2.putInt("android_rate_launch_times", launchTime);
        editor2.apply();
    }

    /**
     * Instance form of the dialog code in showDialogIfNeeded, without the eligibility check.
     */
    private void showDialog(Activity activity) {
        if (!activity.isFinishing()) {
            RateConfig config = this.config;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(config.cancelable);
            RateListener rateListener = config.listener;
            View inflate = View.inflate(activity, R.layout.lib_core_dialog_rate, null);
            builder.setView(inflate);
            ((TextView) inflate.findViewById(R.id.dialog_rating_message)).setText(activity.getString(R.string.lib_rate_dialog_message_1) + " " + activity.getString(R.string.lib_rate_dialog_message_2) + " " + activity.getString(R.string.lib_rate_dialog_message_3));
            Dialog create = builder.create();
            inflate.findViewById(R.id.btn_rate).setOnClickListener(new RateClickListener(create, activity, rateListener));
            inflate.findViewById(R.id.btn_no).setOnClickListener(new NoClickListener(activity, create, rateListener));
            inflate.findViewById(R.id.btn_remind_later).setOnClickListener(new RemindLaterClickListener(activity, create, rateListener));
            create.show();
        }
    }

    private boolean meetsAllConditions() {
        // && stops at the first failing check, in order: stored agree flag, launch count, days
        // since install, days since the remind date. With AdRateHelper's values (1 launch, 0
        // install days, 90 remind days) the agree flag and the 90-day gap decide the result.
        return PrefsStore.isAgreeShowDialog(this.appContext) && hasEnoughLaunches() && isInstallDaysPassed() && isRemindDaysPassed();
    }

    private boolean hasEnoughLaunches() {
        // Example: with minLaunches 1, a stored count of 1 passes and 0 fails.
        return PrefsStore.getLaunchTimes(this.appContext) >= this.minLaunches;
    }

    private boolean isInstallDaysPassed() {
        return isDaysPassed(PrefsStore.getInstallDate(this.appContext), this.installDays);
    }

    private boolean isRemindDaysPassed() {
        // With remindDays 99 the stored remind date must be at least 99 days in the past.
        return isDaysPassed(PrefsStore.getRemindDate(this.appContext), this.remindDays);
    }

    private boolean isForced() {
        return this.forceShow;
    }

    private RateManager clearForce() {
        this.forceShow = false;
        return this;
    }
}
