// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// hands ad events to the app's listener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.doubleclick.AdEventListener;

public final class AdEventListenerAdapter {
    public final AdEventListener listener;

    public AdEventListenerAdapter(AdEventListener listener) {
        this.listener = listener;
    }
}
