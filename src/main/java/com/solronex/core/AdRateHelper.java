/*
 * Wires a rate prompt and an optional exit ad dialog for one Activity. Construction goes through
 * AdRateHelperBuilder.build(). It stores the ad id in preferences, starts
 * CrossAppsDialog.downloadAppList, sets thresholds on the shared RateManager singleton and counts
 * a launch. It builds an ExitAdHelper only when ads are enabled. show() later either opens that ad
 * dialog or, when there is none, reports straight to the RateListener as if rating had been
 * chosen.
 */
package com.solronex.core;

import android.app.Activity;

public final class AdRateHelper {
    public Activity activity;
    RateListener listener;
    private ExitAdHelper adController;
    /**
     * Inverse of enableAd; show() checks it alongside a null adController.
     */
    private boolean skipAd;

    private AdRateHelper(Activity activity, String adId, RateListener listener, boolean enableAd, boolean cancelable) {
        this.activity = activity;
        this.listener = listener;
        this.skipAd = !enableAd;
        PrefsStore.getEditor(activity).putString("ad_native_id", adId).apply();
        CrossAppsDialog.downloadAppList(this.activity);
        RateManager instance = RateManager.getInstance(this.activity);
        // These writes go to the process-wide RateManager singleton, so they replace whatever
        // another caller such as IntentUtils.showRatePrompt set earlier; with installDays 0 and
        // minLaunches 1 the prompt mostly waits on the 90-day remind interval and the stored agree
        // flag.
        instance.installDays = 0;
        instance.minLaunches = 1;
        instance.remindDays = 90;
        instance.forceShow = false;
        // Each construction counts as one launch, so building the helper twice in one app start
        // raises the stored count twice.
        instance.setListener(this.listener).recordLaunch();
        if (enableAd) {
            ExitAdHelper.Builder builder = new ExitAdHelper.Builder(this.activity);
            builder.adUnitId = adId;
            builder.autoLoad = true;
            builder.cancelable = cancelable;
            // Confirming the exit dialog reaches the caller as onRateClicked, the same callback
            // show() fires when no ad is available.
            builder.listener = new ExitAdHelper.ExitListener() {
                @Override
                public final void onConfirm() {
                    if (AdRateHelper.this.listener != null) {
                        AdRateHelper.this.listener.onRateClicked();
                    }
                }
            };
            this.adController = new ExitAdHelper(builder.context, builder.adUnitId, builder.autoLoad, builder.listener, builder.cancelable);
        }
    }

    private void setRateDialogEnabled(boolean enabled) {
        if (this.activity != null) {
            PrefsStore.getEditor(this.activity).putBoolean("PREF_KEY_SHOW_DIALOG_RATE", enabled).apply();
        }
    }

    /**
     * Tries the rate dialog first when the stored flag allows it, and falls back to show() when
     * RateManager declines; with the flag off it goes straight to show(). Returns true once
     * RateManager reports the dialog eligible, otherwise whatever show() returns.
     */
    private boolean showIfReady() {
        if (PrefsStore.isRateDialogEnabled(this.activity)) {
            if (!RateManager.showDialogIfNeeded(this.activity)) {
                return show();
            }
            return true;
        }
        return show();
    }

    /**
     * Because showDialogIfNeeded also opens the dialog, asking this question can display it.
     */
    private boolean isRateReady() {
        if (PrefsStore.isRateDialogEnabled(this.activity)) {
            return RateManager.showDialogIfNeeded(this.activity);
        }
        return false;
    }

    /**
     * Without a controller (ads disabled at build time) this returns false but still calls
     * onRateClicked so the caller's flow continues; otherwise it returns
     * ExitAdHelper.showExitDialog()'s result.
     */
    public final boolean show() {
        if (this.adController == null || this.skipAd) {
            if (this.listener != null) {
                this.listener.onRateClicked();
            }
            return false;
        }
        return this.adController.showExitDialog();
    }

    /**
     * Defaults are cancelable true and enableAd false, so ads stay off unless enableAd(true) is
     * called.
     */
    public static final class AdRateHelperBuilder {
        public boolean cancelable = true;
        public Activity activity;
        public RateListener listener;
        public String adId;
        public boolean enableAd = false;

        private AdRateHelperBuilder(Activity activity) {
            this.activity = activity;
        }

        private AdRateHelperBuilder(Activity activity, RateListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public AdRateHelperBuilder(Activity activity, String adId, RateListener listener) {
            this.activity = activity;
            this.adId = adId;
            this.listener = listener;
        }

        private AdRateHelperBuilder setAdId(String id) {
            this.adId = id;
            return this;
        }

        private AdRateHelperBuilder clearPref(String what) {
            PrefsStore.setPrefKey(this.activity, what);
            return this;
        }

        private AdRateHelperBuilder savePref(String what) {
            PrefsStore.setPrefKey(this.activity, what);
            return this;
        }

        private AdRateHelperBuilder disableAd() {
            this.enableAd = false;
            return this;
        }

        private AdRateHelperBuilder makeNotCancelable() {
            this.cancelable = false;
            return this;
        }

        private AdRateHelperBuilder setListener(RateListener listener) {
            this.listener = listener;
            return this;
        }

        public AdRateHelperBuilder enableAd(boolean enableAd) {
            this.enableAd = enableAd;
            return this;
        }

        public AdRateHelperBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call creates a new helper, which again records a launch and reconfigures
         * RateManager.
         */
        public AdRateHelper build() {
            return new AdRateHelper(this.activity, this.adId, this.listener, this.enableAd, this.cancelable);
        }
    }
}
