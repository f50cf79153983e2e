// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// marks the SDK's classes.
package com.google.android.gms.internal.ads;

public @interface SdkClass {
}
