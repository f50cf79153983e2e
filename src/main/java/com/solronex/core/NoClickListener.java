/*
 * Handles the rate dialog's No button by clearing the flag that lets the dialog be offered again.
 */
package com.solronex.core;

import android.app.Activity;
import android.app.Dialog;

// "No": never asks again
final class NoClickListener extends RateButtonListener {

    NoClickListener(Activity activity, Dialog dialog, RateListener listener) {
        super(activity, dialog, listener);
    }

    @Override
    void onButton() {
        PrefsStore.setAgreeShowDialog(activity, false);
    }
}
