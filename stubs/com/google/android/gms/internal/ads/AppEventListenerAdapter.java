// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): names as the app calls them;
// hands app events to the app's listener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.doubleclick.AppEventListener;

public final class AppEventListenerAdapter {
    public final AppEventListener listener;

    public AppEventListenerAdapter(AppEventListener listener) {
        this.listener = listener;
    }
}
