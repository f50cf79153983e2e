// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// extras for a mediated network.
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
