/*
 * Handles the result of a Dexter multi-permission request. When all permissions are granted it
 * calls the caller's listener; otherwise it shows the shared permission dialog, whose button can
 * finish the activity. Rationale prompts are skipped by continuing the request directly.
 */
package com.solronex.weather2019.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.solronex.core.IntentUtils;

import java.util.List;

final class PermissionsCheckListener implements MultiplePermissionsListener {

    final int requestCode;
    final PermissionHelper.PermissionResultListener listener;
    final boolean showDialog;
    final Activity activity;
    final boolean finishActivity;

    PermissionsCheckListener(PermissionHelper.PermissionResultListener listener,
                                    int requestCode,
                                    Activity activity,
                                    boolean finishActivity) {
        this.listener = listener;
        this.requestCode = requestCode;
        // Always true here, so a denial shows the permission dialog rather than calling onDenied.
        this.showDialog = true;
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        // A single denied permission sends the request to the denial branch; the listener may be
        // null, in which case a full grant is silent.
        if (report.areAllPermissionsGranted()) {
            if (listener != null)
                listener.onGranted();
        } else {
            Logger.log("xxx 11111122222222333333333333332");
            if (!showDialog) {
                if (listener != null) {
                    Logger.log("xxx 111111222222223333344444444332");
                    listener.onDenied();
                }
            } else {
                // The dialog uses the current theme's alert style and REQUEST_CODE_DIALOG; its
                // click handler closes the activity only when finishActivity was requested.
                IntentUtils.showPermissionDialog(activity, ThemeHelper.getAlertDialogStyle(), PermissionHelper.REQUEST_CODE_DIALOG,
                    (dialog, which)
                        -> finishActivityIf(finishActivity, activity, dialog, which));
            }
        }
    }

    private static void finishActivityIf(boolean finishActivity, Activity activity, DialogInterface dialog, int which) {
        if (finishActivity)
            activity.finish();
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
