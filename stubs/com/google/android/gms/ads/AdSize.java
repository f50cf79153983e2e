// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner's size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    public final int[] sizeParcel;

    public AdSize(int width, int height) {
        sizeParcel = new int[]{width, height};
    }
}
