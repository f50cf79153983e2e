// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a request carries nothing, since
// no ad is ever served.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
