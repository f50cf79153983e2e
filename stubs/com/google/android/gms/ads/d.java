// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// the obfuscated holder of the standard sizes; c is the large banner.
package com.google.android.gms.ads;

public final class d {
    public static final AdSize c = new AdSize(320, 100);
}
