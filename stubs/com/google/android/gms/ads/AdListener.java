// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the listener of an ad's loads.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
