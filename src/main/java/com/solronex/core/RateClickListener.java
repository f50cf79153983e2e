/*
 * Builds a market URI from this app's package name, launches it and then clears the agree flag.
 */
package com.solronex.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;

// "Rate": opens the app's store page and never asks again
final class RateClickListener extends RateButtonListener {

    RateClickListener(Dialog dialog, Activity activity, RateListener listener) {
        super(activity, dialog, listener);
    }

    @Override
    void onButton() {
        Intent intent = new Intent(Intent.ACTION_VIEW, MarketUtils.buildMarketUri(activity.getPackageName()));
        // Pins the intent to that store app only when it is installed; otherwise the system may
        // pick any handler for the URI.
        if (IntentUtils.isPackageInstalled("com.android.vending", activity)) {
            intent.setPackage("com.android.vending");
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no handler, the error is only logged and the flag below is still cleared.
            e.printStackTrace();
        }
        PrefsStore.setAgreeShowDialog(activity, false);
    }
}
