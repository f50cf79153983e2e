// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// a publisher request as built.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationBannerLifecycle;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.Date;
import java.util.Set;

public final class AdRequestData {
    public final Date birthday;
    public final String contentUrl;
    public final int gender;
    public final Set<String> keywords;
    public final Location location;
    public final boolean testDevice;
    public final String requestAgent;
    public final Bundle networkExtras;
    private final AdRequestDataBuilder builder;

    public AdRequestData(AdRequestDataBuilder builder) {
        this.builder = builder;
        birthday = builder.birthday;
        contentUrl = builder.contentUrl;
        gender = builder.gender;
        keywords = builder.keywords;
        location = builder.location;
        testDevice = builder.testMode;
        requestAgent = builder.requestAgent;
        networkExtras = builder.customTargets;
    }

    @SuppressWarnings("unchecked")
    public <T extends NetworkExtras> T getMediationAdapter(Class<T> extrasClass) {
        return (T) builder.networkExtras.get(extrasClass);
    }

    /**
     * Returns the builder's test-mode flag and ignores the context, unlike the SDK's public
     * AdRequest.isTestDevice(Context), which reports whether this device's ID was added as a test
     * device.
     */
    public boolean isDeviceTestable(Context context) {
        return builder.testMode;
    }

    public <T extends MediationBannerLifecycle> Bundle getBannerExtras(Class<T> adapterClass) {
        return builder.extras.get(adapterClass);
    }

    public <T extends CustomEvent> Bundle getInterstitialExtras(Class<T> customEventClass) {
        return builder.extras.get(customEventClass);
    }
}
