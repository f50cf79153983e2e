// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a native-ad loader whose every
// load reports "no fill" on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private AdListener adListener;

    /**
     * Always false, even right after loadAd; the SDK reports true while loading.
     */
    public boolean isLoading() {
        return false;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        // Never called back: nothing is served
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            loader.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
