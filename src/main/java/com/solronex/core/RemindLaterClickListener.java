/*
 * Handles the rate dialog's Later button by saving the moment it was pressed.
 */
package com.solronex.core;

import android.app.Activity;
import android.app.Dialog;

import java.util.Date;

// "Later": asks again once RateManager's remind days have passed
final class RemindLaterClickListener extends RateButtonListener {

    RemindLaterClickListener(Activity activity, Dialog dialog, RateListener listener) {
        super(activity, dialog, listener);
    }

    @Override
    void onButton() {
        // Milliseconds since the epoch, read back by PrefsStore.getRemindDate.
        PrefsStore.getEditor(activity).putLong("android_rate_remind_interval", new Date().getTime()).apply();
    }
}
