// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// the SDK's side of an ad's video controls.
package com.google.android.gms.internal.ads;

public final class InternalVideoController {
}
