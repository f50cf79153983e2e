// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// a banner's size.
package com.google.android.gms.ads;

public final class AdSize {
    public final int[] sizeParcel;

    public AdSize(int width, int height) {
        sizeParcel = new int[]{width, height};
    }
}
