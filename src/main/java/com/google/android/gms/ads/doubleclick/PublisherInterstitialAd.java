/*
 * Wraps one InterstitialAdDelegate, created from a Context, and forwards loading, showing and
 * listener configuration to it. Getters read the delegate's fields directly. The listener and size
 * setters first store the value on the delegate, then push it to the delegate's adManager only
 * when one exists, so a value set while no manager exists is still recorded on the delegate.
 * loadAd hands over the AdRequestData held inside a PublisherAdRequest.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.RemoteException;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdEventListenerAdapter;
import com.google.android.gms.internal.ads.AdLogger;
import com.google.android.gms.internal.ads.AppEventListenerAdapter;
import com.google.android.gms.internal.ads.InterstitialAdDelegate;

public final class PublisherInterstitialAd {
    /**
     * One delegate per instance for its whole lifetime; every method here goes through it.
     */
    private final InterstitialAdDelegate delegate;


    private AdListener getAdListener() {
        return this.delegate.adListener;
    }


    private String getAdUnitId() {
        return this.delegate.adUnitId;
    }


    private AdEventListener getAdEventListener() {
        return this.delegate.adEventListener;
    }


    private AppEventListener getAppEventListener() {
        return this.delegate.appEventListener;
    }

    /**
     * Requires the INTERNET permission and passes only the request's delegate data, not the
     * PublisherAdRequest itself.
     */
    @RequiresPermission("android.permission.INTERNET")
    private void loadAd(PublisherAdRequest publisherAdRequest) {
        this.delegate.loadAd(publisherAdRequest.delegate);
    }

    private void setAdEventListener(AdEventListener listener) {
        InterstitialAdDelegate adDelegate = this.delegate;
        try {
            // Stored before the remote call, so the delegate keeps the listener even when no
            // manager exists or the call fails.
            adDelegate.adEventListener = listener;
            if (adDelegate.adManager != null) {
                // A non-null listener is wrapped in AdEventListenerAdapter for the manager, while
                // null is passed through unchanged. A RemoteException is logged as a warning and
                // not rethrown.
                adDelegate.adManager.setAdEventListener(listener != null ? new AdEventListenerAdapter(listener) : null);
            }
        } catch (RemoteException e) {
            AdLogger.warn("#008 Must be called on the main UI thread.", e);
        }
    }

    private boolean isLoading() {
        return this.delegate.isLoading();
    }

    private String getMediationAdapterClassName() {
        return this.delegate.getMediationAdapterClassName();
    }

    private void setAppEventListener(AppEventListener listener) {
        InterstitialAdDelegate adDelegate = this.delegate;
        try {
            adDelegate.appEventListener = listener;
            if (adDelegate.adManager != null) {
                // Same pattern as setAdEventListener, but a non-null listener is wrapped in
                // AppEventListenerAdapter; a RemoteException is only logged.
                adDelegate.adManager.setAppEventListener(listener != null ? new AppEventListenerAdapter(listener) : null);
            }
        } catch (RemoteException e) {
            AdLogger.warn("#008 Must be called on the main UI thread.", e);
        }
    }

    private void setAdSize(com.google.android.gms.ads.AdSize adSize) {
        InterstitialAdDelegate adDelegate = this.delegate;
        // Unlike the listener setters, the size is assigned outside the try block.
        adDelegate.adSize = adSize;
        try {
            if (adDelegate.adManager != null) {
                // The manager receives the size's sizeParcel, or null when the size is null.
                adDelegate.adManager.setAdSize(adDelegate.adSize == null ? null : adDelegate.adSize.sizeParcel);
            }
        } catch (RemoteException e) {
            AdLogger.warn("#008 Must be called on the main UI thread.", e);
        }
    }

    private PublisherInterstitialAd(Context context) {
        this.delegate = new InterstitialAdDelegate(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    private void setAdListener(AdListener adListener) {
        this.delegate.setAdListener(adListener);
    }

    private void setAdUnitId(String str) {
        this.delegate.setAdUnitId(str);
    }

    private void setImmersiveMode(boolean immersiveMode) {
        this.delegate.setImmersiveMode(immersiveMode);
    }

    private boolean isLoaded() {
        return this.delegate.isLoaded();
    }

    private void show() {
        this.delegate.show();
    }
}
