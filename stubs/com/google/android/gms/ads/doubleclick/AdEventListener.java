// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// a listener for ad events.
package com.google.android.gms.ads.doubleclick;

public interface AdEventListener {
}
