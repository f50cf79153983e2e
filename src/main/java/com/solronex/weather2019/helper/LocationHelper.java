/*
 * Obtains the device location through two channels: Play Services' fused provider, gated by a
 * location-settings check, and the platform LocationManager with one listener each for the "gps"
 * and "network" providers. A caller builds it with an Activity, sets the public listener, then
 * calls verifyLocationSettings. Once the permission and settings checks pass, fused updates start,
 * and the first non-null fix goes to the listener and stops those updates. Failures arrive as
 * onLocationUnavailable. release and releaseAll tear down the shared clients, listener and flags
 * in a fixed order.
 */
package com.solronex.weather2019.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class LocationHelper
{
    /**
     * Used as both the desired and the fastest interval of the fused request: 60000 ms, one minute
     * between fixes.
     */
    private static final long UPDATE_INTERVAL_MS = 60000;
    /**
     * Minimum time between LocationManager updates; with a 0 m minimum distance, every fix the
     * provider produces is passed on.
     */
    private static final long MIN_TIME_MS = 100;
    private static final float MIN_DISTANCE_METERS = 0f;

    private FusedLocationProviderClient fusedClient;
    private LocationRequest locationRequest;
    /**
     * Starts true so removeLocationUpdates works before any check; the permission checks set it
     * false when neither fine nor coarse location is granted, and release sets it false.
     */
    private boolean hasPermission = true;
    private LocationCallback locationCallback;
    /**
     * Set just before the resolution dialog is launched, so a repeated resolvable failure is
     * reported as unavailable instead of opening the dialog again; public, so code outside the
     * class can read or reset it.
     */
    public boolean resolutionRequested = false;
    private Activity activity;
    /**
     * Receives fixes and unavailability from both channels; every use is null-checked, so leaving
     * it null just drops results.
     */
    public LocationHelper.LocationUpdateListener listener = null;
    private LocationManager locationManager = null;
    /**
     * Index 0 listens to "gps" and index 1 to "network", matching the type argument of
     * requestUpdates.
     */
    private ProviderLocationListener[] providerListeners = null;
    /**
     * Built once from locationRequest in createLocationRequest and reused for every settings
     * check.
     */
    private LocationSettingsRequest settingsRequest;

    /**
     * Lets a caller supply its own callback instead of the one-shot callback built by the public
     * constructor.
     */
    private LocationHelper(Activity activity, LocationCallback callBack)
    {
        this.initLocation(activity, callBack);
    }

    public LocationHelper(Activity activity)
    {
        // Treats fused updates as one-shot: the first non-null location removes the updates before
        // it is handed to the listener.
        this.initLocation(activity, new LocationCallback() {
            public final void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Logger.log("locationResult=" + locationResult);
                if (locationResult == null) {
                    return;
                }
                Iterator iterator = locationResult.getLocations().iterator();

                while(iterator.hasNext()) {
                    Location location = (Location)iterator.next();
                    if (location != null) {
                        // Removal happens before the listener runs, so a new request started from
                        // inside the listener is not cancelled by this call.
                        LocationHelper.this.removeLocationUpdates();
                        Logger.log("Update location: lat=" + location.getLatitude() + "," + location.getLongitude());
                        if (LocationHelper.this.listener != null) {
                            LocationHelper.this.listener.onLocation(location);
                        }
                        // Only the first non-null location of the batch is used; the rest are
                        // skipped.
                        break;
                    }
                }

            }

            public final void onLocationAvailability(final LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                // Only a loss of availability is reported; updates stay registered, so a later fix
                // can still arrive through onLocationResult.
                if (!locationAvailability.isLocationAvailable()) {
                    if (LocationHelper.this.listener != null) {
                        LocationHelper.this.listener.onLocationUnavailable();
                    }
                }

            }
        });
    }

    /**
     * Shared by both constructors; every other method dereferences the clients and requests
     * created here.
     */
    private void initLocation(Activity activity, LocationCallback callBack)
    {
        this.activity = activity;
        this.locationCallback = callBack;
        this.fusedClient = LocationServices.getFusedLocationProviderClient(activity);
        this.createLocationRequest();
        this.locationManager = ((LocationManager)this.activity.getSystemService(Context.LOCATION_SERVICE));
        // Order matters: requestUpdates uses the array index as the provider type, 0 for "gps" and
        // 1 for "network".
        this.providerListeners = new ProviderLocationListener[] {
            new ProviderLocationListener("gps"),
            new ProviderLocationListener("network"),
        };
    }

    /**
     * Unlike verifyLocationSettings, this never sets hasPermission back to true, so once a check
     * has found no permission, later calls do nothing even after the permission is granted.
     */
    private void checkLocationSettings()
    {
        // 0 is PackageManager.PERMISSION_GRANTED; the branch is taken only when both fine and
        // coarse location are denied, so holding either one is enough to continue.
        if (ActivityCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") != 0 && ActivityCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            this.hasPermission = false;
        } else if (this.hasPermission) {
            Task<LocationSettingsResponse> responseTask = LocationServices.getSettingsClient(this.activity).checkLocationSettings(this.settingsRequest);
            // The result arrives asynchronously in handleSettingsResult.
            responseTask.addOnCompleteListener((OnCompleteListener<LocationSettingsResponse>)task -> handleSettingsResult(task));
        }
    }

    /**
     * Entry point for a location request: refreshes hasPermission from the current grants and,
     * when either location permission is held, checks the device settings against settingsRequest
     * before any updates start.
     */
    public final void verifyLocationSettings()
    {
        if (ActivityCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") != 0 && ActivityCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            this.hasPermission = false;
        } else {
            this.hasPermission = true;
            Task<LocationSettingsResponse> responseTask = LocationServices.getSettingsClient(this.activity).checkLocationSettings(this.settingsRequest);
            responseTask.addOnCompleteListener((OnCompleteListener<LocationSettingsResponse>)task -> handleSettingsResult(task));
        }
    }

    /**
     * On success, starts fused updates. On a resolvable failure, launches the system settings
     * dialog once per resolutionRequested cycle. Every other outcome calls onLocationUnavailable.
     */
    private void handleSettingsResult(Task<LocationSettingsResponse> task)
    {
        Logger.log("locationResult = 1111111111111");
        try {
            // Rethrows the ApiException carried by a failed settings check, which routes the
            // failure into the catch below.
            task.getResult(ApiException.class);
            // Register the callback for location updates on the current looper
            FusedLocationProviderClient client = this.fusedClient;
            LocationRequest request = this.locationRequest;
            LocationCallback callback = this.locationCallback;
            // Task completion listeners added without an executor run on the main thread, so this
            // is the main looper and fused callbacks are delivered there.
            Looper looper = Looper.myLooper();
            client.requestLocationUpdates(request, callback, looper);
        } catch (ApiException ex) {
            Logger.log("locationResult = 2222222222222");
            // 6: the settings can be fixed by showing a resolution dialog
            if (ex.getStatusCode() == 6) {
                // On the first resolvable failure the dialog is shown; a second one while the flag
                // is still set is treated as the settings not having been fixed.
                if (!this.resolutionRequested) {
                    try {
                        // Set before launching so that a failure to launch can undo it in the
                        // catch.
                        this.resolutionRequested = true;
                        // The activity receives the user's choice in onActivityResult with
                        // REQUEST_CODE_RESOLUTION.
                        Logger.log("locationResult = 33333333333333");
                        ((ResolvableApiException)ex).startResolutionForResult(this.activity, REQUEST_CODE_RESOLUTION);
                    } catch (IntentSender.SendIntentException | ClassCastException ignored) {
                        // ClassCastException covers an exception with status 6 that is not a
                        // ResolvableApiException; either way no dialog is showing, so the flag is
                        // cleared and the listener told.
                        this.resolutionRequested = false;
                        if (this.listener != null) this.listener.onLocationUnavailable();
                    }
                } else {
                    Logger.log("cancel request gps");
                    LocationHelper.LocationUpdateListener listener = this.listener;
                    if (listener != null) {
                        listener.onLocationUnavailable();
                        // The flag is cleared only when a listener is set; otherwise it stays
                        // true, and the next resolvable failure lands in this branch again.
                        this.resolutionRequested = false;
                    }
                }
            } else if (this.listener != null) {
                // Any other status code is reported as unavailable without a dialog.
                this.listener.onLocationUnavailable();
            }
        }
    }

    /**
     * Package-private so the anonymous callback can stop itself; skipped when permission was found
     * missing or the callback was cleared by release.
     */
    final void removeLocationUpdates() {
        if (this.hasPermission && this.locationCallback != null) {
            this.fusedClient.removeLocationUpdates(this.locationCallback);
        }
    }

    /**
     * Updates are removed while fusedClient and locationManager are still set, and only then are
     * the references dropped. A second call finds hasPermission false and locationManager null, so
     * both removal steps are skipped.
     */
    private void releaseAll() {
        this.removeLocationUpdates();
        this.fusedClient = null;
        this.locationRequest = null;
        this.hasPermission = false;
        this.locationCallback = null;
        this.listener = null;
        this.settingsRequest = null;
        this.removeAllUpdates();
        this.locationManager = null;
        this.providerListeners = null;
    }

    /**
     * Delivers the cached fused location once, if one exists; a null result is dropped without
     * calling onLocationUnavailable.
     */
    @SuppressLint("MissingPermission")
    private void getLastKnownLocation(Activity activity) {
        Task<Location> task = this.fusedClient.getLastLocation();
        // Passing the activity scopes the success listener to it, so the listener is removed when
        // the activity stops.
        task.addOnSuccessListener(activity, new OnSuccessListener<Location>() {
            public final void onSuccess(Location location) {
                if (location != null && LocationHelper.this.listener != null) {
                    LocationHelper.this.listener.onLocation(location);
                }

            }
        });
    }

    /**
     * Builds the fused request and the settings request from the same LocationRequest, so the
     * settings check asks for exactly what requestLocationUpdates later uses.
     */
    private void createLocationRequest() {
        this.locationRequest = new LocationRequest();
        this.locationRequest.setInterval(UPDATE_INTERVAL_MS);
        this.locationRequest.setFastestInterval(UPDATE_INTERVAL_MS);
        this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(this.locationRequest);
        // Always-show presents the resolution dialog without a "never" choice; need-BLE adds
        // Bluetooth scanning to the settings that must be on, so it being off can also produce a
        // resolvable failure.
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        this.settingsRequest = builder.build();
    }

    /**
     * type must be 0 (gps) or 1 (network). It picks both the provider name and the matching
     * listener, and any other value maps to "gps" but indexes outside providerListeners.
     */
    private void requestUpdates(final int type) {
        final String provider = type == 1 ? "network" : "gps";

        try {
            // Each fix is routed to ProviderLocationListener.onLocationChanged; these updates are
            // not one-shot and keep running until removeAllUpdates.
            this.locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_METERS, this.providerListeners[type]);
        } catch (SecurityException e) {
            // A missing permission is only logged, so the caller gets neither a location nor
            // onLocationUnavailable.
            Logger.log("fail to request location update, ignore, " + e.getMessage());
        } catch (IllegalArgumentException e) {
            // Thrown when the device has no such provider; it is also only logged.
            Logger.log("network provider does not exist, " + e.getMessage());
        }
    }

    /**
     * Skipped after release, when locationManager is null.
     */
    private void removeAllUpdates() {
        if (this.locationManager != null) {

            for(int i = 0; i < this.providerListeners.length; ++i) {
                try {
                    // Each removal has its own try, so a failure for one provider still lets the
                    // other be removed.
                    this.locationManager.removeUpdates(this.providerListeners[i]);
                } catch (Exception ignored) {
                }
            }

        }
    }

    private void requestGpsUpdates() {
        this.requestUpdates(0);
    }

    private void requestNetworkUpdates() {
        this.requestUpdates(1);
    }

    /**
     * Checks only the "gps" provider, and needs locationManager, so it cannot be used after
     * release.
     */
    private boolean isGpsDisabled() {
        return !this.locationManager.isProviderEnabled("gps");
    }

    private void markResolutionRequested() {
        this.resolutionRequested = true;
    }

    private static void stopLocationUpdates(LocationHelper locHelper) {
        locHelper.removeLocationUpdates();
    }

    private static void doNothing() {
    }

    private static LocationHelper.LocationUpdateListener getListener(LocationHelper helper) {
        return helper.listener;
    }

    /**
     * Reverse-geocodes one coordinate into a comma-joined place name of locality, sub-admin area,
     * admin area and country, each included only when non-empty; for example "A", null, "C", "D"
     * gives "A, C, D". Returns null when the geocoder finds nothing or throws IOException, and an
     * empty string when all four parts are empty.
     */
    public static String getAddressFromLocation(Context context, double lat, double lng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        String result = null;

        try {
            // getFromLocation blocks until the lookup finishes; one result is requested and only
            // the first is read.
            List<Address> list = geocoder.getFromLocation(lat, lng, 1);
            if (list != null && !list.isEmpty()) {
                String mainAdminName;
                String multipleSuffix = "";
                StringBuilder sb = new StringBuilder();
                mainAdminName = list.get(0).getLocality();
                if (!TextUtils.isEmpty(mainAdminName)) {
                    sb.append(mainAdminName);
                    sb.append(", ");
                }
                mainAdminName = list.get(0).getSubAdminArea();
                if (!TextUtils.isEmpty(mainAdminName)) {
                    sb.append(mainAdminName);
                    sb.append(", ");
                    multipleSuffix = mainAdminName;
                }
                mainAdminName = list.get(0).getAdminArea();
                if (!TextUtils.isEmpty(mainAdminName)) {
                    sb.append(mainAdminName);
                    sb.append(", ");
                    multipleSuffix.isEmpty();
                }
                // Country is added without a trailing separator; if it is empty, the string ends
                // with the ", " left by the previous part.
                mainAdminName = list.get(0).getCountryName();
                if (!TextUtils.isEmpty(mainAdminName)) {
                    sb.append(mainAdminName);
                }
                result = sb.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Request code passed to startResolutionForResult; the activity's onActivityResult sees it
     * when the settings dialog closes.
     */
    public static final int REQUEST_CODE_RESOLUTION = 7604;
    public static final int REQUEST_CODE_SETTINGS = 7605;

    /**
     * Returns this so the call can be chained after construction.
     */
    private LocationHelper setListener(LocationHelper.LocationUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Same steps in the same order as releaseAll.
     */
    private void release() {
        this.removeLocationUpdates();
        this.fusedClient = null;
        this.locationRequest = null;
        this.hasPermission = false;
        this.locationCallback = null;
        this.listener = null;
        this.settingsRequest = null;
        this.removeAllUpdates();
        this.locationManager = null;
        this.providerListeners = null;
    }

    /**
     * Inner (non-static) class, so it can read the enclosing helper's listener field.
     */
    final class ProviderLocationListener implements LocationListener {
        /**
         * Starts as an empty Location tagged with the provider name, so getLocation never returns
         * null; onLocationChanged copies each fix into it with set.
         */
        private Location lastLocation;

        private Location getLocation() {
            return this.lastLocation;
        }

        ProviderLocationListener(String provider) {
            this.lastLocation = new Location(provider);
        }

        /**
         * Unlike the fused callback, this forwards every fix and leaves the registration in place.
         */
        public final void onLocationChanged(Location location) {
            Logger.log(" onLocationChanged");
            if (location != null) {
                this.lastLocation.set(location);
                if (LocationHelper.this.listener != null) {
                    LocationHelper.this.listener.onLocation(location);
                }
            }

        }

        public final void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public final void onProviderEnabled(String provider) {
        }

        public final void onProviderDisabled(String provider) {
        }
    }

    /**
     * onLocation may fire repeatedly from the LocationManager listeners but once per request from
     * the fused callback; onLocationUnavailable comes from settings-check failures and loss of
     * fused availability.
     */
    public interface LocationUpdateListener {
        void onLocationUnavailable();

        void onLocation(Location location);
    }
}
