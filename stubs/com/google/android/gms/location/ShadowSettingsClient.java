// Stand-in for the device side of Google Play services location (see ShadowFusedLocationProviderClient): the
// settings check answers at once that the request can be served; whether a fix comes is the LocationManager's matter.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SettingsClient.class)
public class ShadowSettingsClient {

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void __constructor__(Activity activity) {
    }

    @Implementation
    protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // Always succeeds, even with location off, unlike Play services.
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
