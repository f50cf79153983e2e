// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// a full-screen ad that is never loaded; the field a is the SDK's delegate (a() isLoaded, e() show).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.InterstitialAdDelegate;

public final class InterstitialAd {
    public final InterstitialAdDelegate a;

    public InterstitialAd(Context context) {
        a = new InterstitialAdDelegate(context, (byte) 0);
    }

    // setAdUnitId
    public void a(String adUnitId) {
        a.setAdUnitId(adUnitId);
    }

    // setAdListener
    public void a(AdListener adListener) {
        a.setAdListener(adListener);
    }

    // loadAd
    public void a(AdRequest request) {
        a.loadAd(null);
    }
}
