package com.solronex.core;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;

// The dialog that asks before the app closes on back press. Its ad slot is left out: no ad is ever served here.
public final class ExitAdHelper {
    private final Context context;
    private final ExitListener listener;
    private final boolean cancelable;

    /**
     * cancelable decides whether back or an outside touch may close the dialog without an answer.
     */
    public ExitAdHelper(Context context, String adUnitId, boolean autoLoad, ExitListener listener, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    // False when no dialog can be shown
    public boolean showExitDialog() {
        // An AlertDialog needs a live Activity window, so showing it from any other context, or
        // while finishing, is not tried.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.exit)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // Only "yes" reaches the listener. "No" and cancelling just close the dialog.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setCancelable(cancelable)
                .show();
        return true;
    }

    public interface ExitListener {
        void onConfirm();
    }

    /**
     * Only holds the values. It builds nothing itself.
     */
    public static final class Builder {
        public Context context;
        public String adUnitId;
        public boolean autoLoad;
        public boolean cancelable;
        public ExitListener listener;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
