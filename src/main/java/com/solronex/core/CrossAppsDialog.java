package com.solronex.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

// The publisher's other apps. Their list comes from a feed that cannot be reached here, so it stays empty.
public class CrossAppsDialog extends DialogFragment {
    /**
     * May stay null. When set, it runs after every dismissal, whether from the close button, back
     * or an outside touch.
     */
    public DismissListener listener;

    public interface DismissListener {
        void onDismiss();
    }

    // Would fetch and cache the app list; there is no feed to fetch it from
    public static void downloadAppList(Context context) {
    }

    /**
     * The close button has no handler of its own. The dialog's default dismissal reaches onDismiss
     * below.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.lib_crs_more_apps)
                .setPositiveButton(R.string.lib_crs_close, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment's own dismiss handling runs before the listener hears of it.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
