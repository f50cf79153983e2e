package com.solronex.core;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class Interstitial {

  private Context context = null;
  InterstitialAd interstitialAd = null;
  InterstitialListener listener = null;
  boolean enabled = true;

  private Interstitial(Context context) {
    this.context = context;
    interstitialAd = new InterstitialAd(this.context);
  }

  private static Interstitial create(Context context) {
    return new Interstitial(context);
  }

  public Interstitial(Context context, String adUnitId) {
    this.context = context;
    interstitialAd = new InterstitialAd(this.context);
    interstitialAd.setAdUnitId(adUnitId);
  }

  private Interstitial setListener(InterstitialListener listener) {
    this.listener = listener;
    return this;
  }

  private Interstitial setEnabled(boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  private Interstitial setAdUnitId(String adUnitId) {
    interstitialAd.setAdUnitId(adUnitId);
    return this;
  }

  public void load() {
    if (!enabled) return;

    AdRequest.Builder builder = new AdRequest.Builder();
    builder.addTestDevice("93CAFF238586BA95F2499BB2E8736885");
    builder.addTestDevice("763F6A467FAAED4607AFC8927ED163CB");
    builder.addTestDevice("7F10622A6A06FCA773613D2A2FA0F1A2");
    builder.addTestDevice("DB7C0096C23980396FCF3697E88530B6");
    builder.addTestDevice("7F10622A6A06FCA773613D2A2FA0F1B5");
    builder.addTestDevice("1570DC8831ADB8EB9BE240E007F496A0");

    builder.addTestDevice("E7A26A4BF003FCF63C06197FA9AAE006");

    final AdRequest adRequest = builder.build();
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {/*When the ad is loaded.*/
        super.onAdLoaded();
        if (listener != null) listener.onAdLoaded();
      }
      @Override
      public void onAdFailedToLoad(int i) { /*On ad failed Listener.*/
        super.onAdFailedToLoad(i);
        if (listener != null) listener.onAdFailed();
      }
      @Override
      public void onAdClosed() {/*Dismissed Interstitial Ad.*/
        super.onAdClosed();
        if (listener != null) listener.onAdClosed();

        // Request the next ad right away
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("93CAFF238586BA95F2499BB2E8736885");
        builder.addTestDevice("763F6A467FAAED4607AFC8927ED163CB");
        builder.addTestDevice("7F10622A6A06FCA773613D2A2FA0F1B5");
        builder.addTestDevice("76C8BD378FED461A6F19DDCDDB38DD77");
        builder.addTestDevice("1570DC8831ADB8EB9BE240E007F496A0");

        builder.addTestDevice("E7A26A4BF003FCF63C06197FA9AAE006");
        final AdRequest adRequest = builder.build();
          interstitialAd.loadAd(adRequest);
      }
    });

    interstitialAd.loadAd(adRequest);
  }

  private void show() {
    if (!enabled) return;

    // Show when loaded, otherwise request a new ad
    if (interstitialAd.isLoaded()) {
      interstitialAd.show();
    } else {
      Log.w("INTERSTITIAL", "NOT Done loading but show() called");
      load();
    }
  }

  private Interstitial build() {
    return this;
  }

  public interface InterstitialListener {
    void onAdLoaded();
    void onAdFailed();
    void onAdClosed();
  }
}
