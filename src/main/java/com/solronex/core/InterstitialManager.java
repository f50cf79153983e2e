/*
 * Keeps a single process-wide Interstitial in a static field. loadInterstitial creates it and
 * starts its load only when the field is empty. showInterstitial shows it if it is enabled and
 * already loaded, and otherwise starts another load. The creating methods are synchronized, while
 * showInterstitial reads the field once into a local.
 */
package com.solronex.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

public final class InterstitialManager {
  @SuppressLint("StaticFieldLeak")
  public static Interstitial instance = null;

  public static synchronized void loadInterstitial(Context context, String adUnitId, Interstitial.InterstitialListener listener) {
    // While an instance exists, later calls are ignored, and so is the listener they pass.
    if (instance == null) {
      instance = new Interstitial(context, adUnitId);
      instance.listener = listener;
      instance.load();
    }
  }

  private static synchronized void initInstance(Context context, String adUnitId) {
    if (instance == null) {
      instance = new Interstitial(context, adUnitId);
      instance.load();
    }
  }

  public static void showInterstitial() {
    Interstitial interstitial = instance;
    if (interstitial != null && interstitial.enabled) {
      if (interstitial.interstitialAd.isLoaded()) {
        interstitial.interstitialAd.show();
        return;
      }
      Log.w("INTERSTITIAL", "NOT Done loading but show() called");
      // Not ready yet, so a load is started in the hope that a later call finds the ad loaded.
      interstitial.load();
    }
  }

  private static void release() {
    if (instance != null) instance = null;
  }
}
