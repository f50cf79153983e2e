/*
 * Requests runtime permissions through Dexter. requestPermissions answers true at once when every
 * permission is already granted; otherwise it starts an asynchronous request and returns false.
 * The outcome is then left to PermissionsCheckListener and the caller's PermissionResultListener,
 * which are handed the request code and activity.
 */
package com.solronex.weather2019.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionHelper {

    public static final int REQUEST_CODE_STORAGE = 10;
    public static final int REQUEST_CODE_CALL_PHONE = 15;
    public static final int REQUEST_CODE_DIALOG = 1000;

    /**
     * Checks against the given context; true only if every permission is granted, and true for an
     * empty list.
     */
    private static boolean hasPermissions(Context ctx, String... permissions) {
        for (String permission : permissions) {
            final int selfPermission = ctx.checkCallingOrSelfPermission(permission);
            if (selfPermission != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    private static boolean requestStoragePermission(Activity activity, PermissionResultListener listener) {
        return PermissionHelper.requestPermissions(REQUEST_CODE_STORAGE, activity, listener, false, "android.permission.READ_EXTERNAL_STORAGE");
    }

    private static boolean requestCallPhonePermission(Activity activity, PermissionResultListener listener) {
        return PermissionHelper.requestPermissions(REQUEST_CODE_CALL_PHONE, activity, listener, false, "android.permission.CALL_PHONE");
    }

    /**
     * A false return means the result is still pending, not that it was denied; the listener
     * receives the outcome later. finishActivity is forwarded so that the denial dialog can close
     * the activity.
     */
    public static boolean requestPermissions(final int requestCode, final Activity activity, PermissionHelper.PermissionResultListener listener, boolean finishActivity, String... permissions) {
        Logger.log("xxx 111111");
        if (PermissionHelper.hasPermissions(activity.getApplicationContext(), permissions)) {
            return true;
        } else {
            Logger.log("xxx 111111222222222");
            // onSameThread makes Dexter call the listeners on the thread that made the request.
            Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(new PermissionsCheckListener(listener, requestCode, activity, finishActivity))
                .withErrorListener(new PermissionRequestErrorListener() {
                    // Errors from Dexter itself, such as a request made while another is still
                    // running, only show a toast; the caller's listener is not called.
                    public final void onError(DexterError error) {
                        Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
            return false;
        }
    }

    public interface PermissionResultListener {
        void onGranted();

        void onDenied();
    }
}
