// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// a native-ad loader whose every load reports "no fill" on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private AdListener adListener;

    // isLoading
    public boolean a() {
        return false;
    }

    // loadAd
    public void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.a(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        // forUnifiedNativeAd: never called back, nothing is served
        public Builder a(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        // withAdListener
        public Builder a(AdListener adListener) {
            loader.adListener = adListener;
            return this;
        }

        // build
        public AdLoader a() {
            return loader;
        }
    }
}
