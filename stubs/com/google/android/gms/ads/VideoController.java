// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// the video controls of an ad.
package com.google.android.gms.ads;

/**
 * Has no play, pause or mute calls, unlike the SDK's VideoController.
 */
public final class VideoController {
}
