// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a full-screen ad that is never
// loaded; its delegate is the SDK's side of it.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.InterstitialAdDelegate;

public final class InterstitialAd {
    public final InterstitialAdDelegate delegate;

    public InterstitialAd(Context context) {
        delegate = new InterstitialAdDelegate(context);
    }

    public void setAdUnitId(String adUnitId) {
        delegate.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        delegate.setAdListener(adListener);
    }

    public void loadAd(AdRequest request) {
        // Drops the request, which the SDK loads with.
        delegate.loadAd(null);
    }

    public boolean isLoaded() {
        return delegate.isLoaded();
    }

    public void show() {
        delegate.show();
    }
}
