// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// a custom mediation event.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
