// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// a request carries nothing, since no ad is ever served.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        // addTestDevice
        public Builder a(String testDeviceId) {
            return this;
        }

        // build
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
