// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// what a mediated ad tells about itself.
package com.google.android.gms.ads.mediation;

public interface MediationAdInfo {
}
