package com.solronex.core;

// Told when the rate or exit dialog is done with, so that the app can close
public interface RateListener {
    /**
     * Called after the dialog has been dismissed, for every rate button.
     */
    void onRateClicked();
}
