/*
 * Shows a single-choice AlertDialog that reports each tap to the caller's listener and has an OK
 * button that only dismisses it.
 */
package com.solronex.weather2019.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public final class ChoiceDialog {
    public ChoiceDialog() {
    }

    public static void show(Context context, String title, String[] items, int itemSelected,
                                              DialogInterface.OnClickListener singleSelectedListener
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ThemeHelper.getAlertDialogStyle());
        builder.setTitle(title);
        // itemSelected is the index checked at first, or -1 for none; a tap calls the listener and
        // leaves the dialog open.
        builder.setSingleChoiceItems(items, itemSelected, singleSelectedListener);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dismissDialog(dialog, which));
        builder.create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
