/*
 * Wraps an AdMob AdView for one banner slot. The constructor inflates a container layout into the
 * given parent, adds the ad view to it and hides it. loadAd then builds a request, attaches a
 * listener and starts the load. The banner stays GONE until the library reports a loaded ad, so a
 * failed or skipped load leaves no empty gap. The chained setters pass the size and ad unit id
 * straight to the wrapped view, and the library needs both before loadAd is called.
 */
package com.solronex.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdView {
  private Context context = null;
  /**
   * Package-private. It is created once in the constructor and shared by the setters and by the
   * listener built in loadAd.
   */
  AdView adView = null;
  private BannerListener listener;
  /**
   * Starts true, so the constructor always attaches the ad view. setEnabled only changes what
   * later loadAd calls do.
   */
  private boolean enabled = true;

  public BannerAdView(Context context, ViewGroup container) {
    this.context = context;
    adView = new AdView(this.context);
    // Inflated with attachToRoot false, so the next line has to add it to container explicitly;
    // container must be non-null.
    ViewGroup adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.lib_crs_admob_container, container, false);
    container.addView(adContainer);
    if (this.enabled) {
      adContainer.addView(adView);
      // Hidden here and shown only by onAdLoaded below.
      adView.setVisibility(View.GONE);
    }
  }

  private static BannerAdView create(Context context, ViewGroup container) {
    return new BannerAdView(context, container);
  }

  private BannerAdView setListener(BannerListener listener) {
    this.listener = listener;
    return this;
  }

  public BannerAdView setAdSize(AdSize adSize) {
    adView.setAdSize(adSize);
    return this;
  }

  private BannerAdView setEnabled(boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  public BannerAdView setAdUnitId(String adUnitId) {
    adView.setAdUnitId(adUnitId);
    return this;
  }

  public void loadAd() {
    // When disabled, no request is made and the view stays GONE.
    if (!this.enabled) return;

    // Each listed id is registered as a test device on this request.
    AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("76B9188BF30422356A74B4D0B60EDC48")
        .addTestDevice("DB35A403D054330DABF8F7AE094220A6")
        .addTestDevice("15074418AF396D874C0912E5E7B18E74")
        .addTestDevice("7611F8AF264C4F9DE258C53D4EDB04FC")
        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
        .build();

    // Each call replaces the listener, so only the latest one reacts to the result.
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAdFailedToLoad(int i) {
        // A failure leaves the banner GONE, and no retry is made.
        super.onAdFailedToLoad(i);
      }
    });

    adView.loadAd(adRequest);
  }

  public interface BannerListener {
    void onAdLoaded();
    void onAdClosed();
  }
}
