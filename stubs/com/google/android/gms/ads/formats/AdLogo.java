// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// an ad's logo.
package com.google.android.gms.ads.formats;

public interface AdLogo {
}
