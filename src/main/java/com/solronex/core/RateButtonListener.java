package com.solronex.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

// A button of the rate dialog: it does its part, closes the dialog and tells the listener
abstract class RateButtonListener implements View.OnClickListener {
    final Activity activity;
    private final Dialog dialog;
    private final RateListener listener;

    RateButtonListener(Activity activity, Dialog dialog, RateListener listener) {
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
    }

    abstract void onButton();

    /**
     * Final, so every button keeps this order: its own step, then dismiss, then the listener,
     * which may close the app.
     */
    @Override
    public final void onClick(View view) {
        onButton();
        dialog.dismiss();
        if (listener != null) {
            listener.onRateClicked();
        }
    }
}
