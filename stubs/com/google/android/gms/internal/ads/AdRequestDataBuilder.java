// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// collects what a publisher request asks for.
package com.google.android.gms.internal.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationBannerLifecycle;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AdRequestDataBuilder {
    public Date birthday;
    public String contentUrl;
    public int gender;
    public Location location;
    public boolean manualImpressionsEnabled;
    public String keywordsText;
    public String requestAgent;
    public final Set<String> keywords = new HashSet<>();
    public boolean designedForFamilies;
    final Map<Class<?>, NetworkExtras> networkExtras = new HashMap<>();
    final Map<Class<?>, Bundle> extras = new HashMap<>();
    final Set<String> testDevices = new HashSet<>();
    final Bundle customTargets = new Bundle();
    String publisherProvidedId;
    boolean testMode;

    public void addNetworkExtras(NetworkExtras extras) {
        networkExtras.put(extras.getClass(), extras);
    }

    public void addCustomEventExtras(Class<? extends MediationBannerLifecycle> adapterClass, Bundle bundle) {
        extras.put(adapterClass, bundle);
    }

    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    public void addCustomTarget(String key, String value) {
        customTargets.putString(key, value);
    }

    public void addBannerExtras(Class<? extends CustomEvent> customEventClass, Bundle bundle) {
        extras.put(customEventClass, bundle);
    }

    public void setPublisherProvidedId(String id) {
        publisherProvidedId = id;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
