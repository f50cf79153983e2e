// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// a mediated network's native-ad adapter.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdapter {
}
