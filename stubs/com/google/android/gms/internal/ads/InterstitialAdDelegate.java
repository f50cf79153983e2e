// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the SDK's side of a full-screen
// ad: it is never loaded (isLoaded() is false, show() does nothing) and every load reports "no fill" to the
// listener set at the time it is delivered, on the main thread.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.AdEventListener;
import com.google.android.gms.ads.doubleclick.AppEventListener;

public final class InterstitialAdDelegate {
    public AdListener adListener;
    public String adUnitId;
    public AdEventListener adEventListener;
    public AppEventListener appEventListener;
    public AdSize adSize;
    // The remote ad manager: there is none without the SDK's service
    public AdManager adManager;

    public interface AdManager {
        void setAdEventListener(AdEventListenerAdapter listener) throws RemoteException;

        void setAppEventListener(AppEventListenerAdapter listener) throws RemoteException;

        void setAdSize(int[] sizeParcel) throws RemoteException;
    }

    public InterstitialAdDelegate(Context context) {
    }

    public void loadAd(AdRequestData request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoading() {
        return false;
    }

    public String getMediationAdapterClassName() {
        return null;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setImmersiveMode(boolean immersiveMode) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
