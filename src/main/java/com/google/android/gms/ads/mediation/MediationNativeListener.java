/*
 * Callback contract through which a native mediation adapter reports a load, a load failure, user
 * interaction and video completion. The four onAdLoaded overloads take either a CustomNativeAd,
 * optionally with a string, or an adapter paired with a NativeAdMapper or a UnifiedNativeAdData.
 */
package com.google.android.gms.ads.mediation;

public interface MediationNativeListener {
    void onAdClicked();

    void onAdClosed();

    /**
     * A failure carries only an int code, with no message or exception.
     */
    void onAdFailedToLoad(int errorCode);

    void onAdImpression();

    void onAdLeftApplication();

    void onAdLoaded(com.google.android.gms.ads.formats.CustomNativeAd customNativeAd, String str);

    void onAdLoaded(com.google.android.gms.ads.formats.CustomNativeAd customNativeAd);

    void onAdLoaded(com.google.android.gms.ads.mediation.MediationNativeAdapter mediationNativeAdapter, NativeAdMapper nativeAdMapper);

    void onAdLoaded(com.google.android.gms.ads.mediation.MediationNativeAdapter mediationNativeAdapter, com.google.android.gms.ads.mediation.UnifiedNativeAdData unifiedNativeAdData);

    void onAdOpened();

    void onVideoEnd();
}
