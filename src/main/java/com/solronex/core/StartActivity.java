/*
 * Base launch screen that a subclass configures through four abstract methods: getLayoutId,
 * isAdEnabled, getAdUnitId and onContentReady. On create it reads a launch count from shared
 * preferences. With ads off or a count below five, it writes the count plus one and finishes after
 * one second. Otherwise it loads an interstitial, shows it once loaded and finishes straight away,
 * or finishes at once if the load fails. runLaunchSequence and runStartFlow repeat this same
 * sequence.
 */
package com.solronex.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public abstract class StartActivity extends AppCompatActivity {

  protected abstract int getLayoutId();
  protected abstract boolean isAdEnabled();
  protected abstract String getAdUnitId();
  protected abstract void onContentReady();
  /**
   * Cleared in onDestroy. The load callback checks it for null before showing.
   */
  InterstitialAd interstitialAd;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());

    // Read from the android_rate_pref_file file with a default of 1, so a missing value takes the
    // no-ad branch.
    int launchCount = getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getInt("launch_app_count", 1);

    // An interstitial is only shown from the fifth launch on
    if (!isAdEnabled() || launchCount < 5) {
      // The new value goes through PrefsStore's editor; a stored 4, for example, becomes 5. apply
      // commits in the background instead of blocking onCreate.
      PrefsStore.getEditor(this).putInt("launch_app_count", launchCount + 1).apply();

      // This Handler posts to the thread that created it, here the main thread, so finish runs
      // there about 1000 ms later.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      }, 1000);
    } else {
      interstitialAd = new InterstitialAd(this);
      interstitialAd.setAdUnitId(getAdUnitId());
      AdRequest adRequest = new AdRequest.Builder().build();
      interstitialAd.loadAd(adRequest);

      interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {/*When the ad is loaded.*/
          super.onAdLoaded();
          // Needs the null check because onDestroy clears the field. finish follows show, so the
          // activity closes behind the interstitial.
          if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
          }
          finish();
        }
        @Override
        public void onAdFailedToLoad(int i) { /*Failed to load the ad*/
          super.onAdFailedToLoad(i);
          // A failed load closes the screen at once, without the one-second delay.
          finish();
        }
      });
    }
  }
  @Override
  public void onDestroy() {
    // Cleared so a callback that arrives after destroy skips show.
    interstitialAd = null;
    super.onDestroy();
  }

  /**
   * Repeats the onCreate sequence after setContentView, with the same key and the same threshold
   * of 5. Each call on the ad branch replaces interstitialAd with a new instance.
   */
  private void runLaunchSequence() {
    int launchCount = getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getInt("launch_app_count", 1);
    if (!isAdEnabled() || launchCount < 5) {
      PrefsStore.getEditor(this).putInt("launch_app_count", launchCount + 1).apply();

      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      }, 1000);
    } else {
      interstitialAd = new InterstitialAd(this);
      interstitialAd.setAdUnitId(getAdUnitId());
      AdRequest adRequest = new AdRequest.Builder().build();
      interstitialAd.loadAd(adRequest);

      interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {/*When the ad is loaded.*/
          super.onAdLoaded();
          if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
          }
          finish();
        }
        @Override
        public void onAdFailedToLoad(int i) { /*Failed to load the ad*/
          super.onAdFailedToLoad(i);
          finish();
        }
      });
    }
  }

  /**
   * Same steps and threshold as runLaunchSequence, so both methods change the same field and the
   * same count.
   */
  private void runStartFlow() {
    int launchCount = getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getInt("launch_app_count", 1);
    if (!isAdEnabled() || launchCount < 5) {
      PrefsStore.getEditor(this).putInt("launch_app_count", launchCount + 1).apply();

      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      }, 1000);
    } else {
      interstitialAd = new InterstitialAd(this);
      interstitialAd.setAdUnitId(getAdUnitId());
      AdRequest adRequest = new AdRequest.Builder().build();
      interstitialAd.loadAd(adRequest);

      interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {/*When the ad is loaded.*/
          super.onAdLoaded();
          if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
          }
          finish();
        }
        @Override
        public void onAdFailedToLoad(int i) { /*Failed to load the ad*/
          super.onAdFailedToLoad(i);
          finish();
        }
      });
    }
  }
}
