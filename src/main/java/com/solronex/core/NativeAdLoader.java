/*
 * Loads a unified native ad through an AdLoader, fills a UnifiedNativeAdView inflated from a
 * layout with its assets, and swaps that view into a host FrameLayout. The private constructor,
 * called from Builder.build, inflates the view and builds the loader with two callbacks. The load
 * callback binds the ad, and the failure callback sends one retry request. The two callbacks share
 * the loading flag: the failure path sets it before retrying and the success path clears it, so
 * two failures in a row produce only one retry. buildAdLoader, bindNativeAd and bindNativeAdTo
 * repeat the same binding steps for a container or view the caller supplies.
 */
package com.solronex.core;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class NativeAdLoader {
  private Context context;
  private String adUnitId;
  private NativeAdListener listener;
  /**
   * Built in the constructor and replaced by buildAdLoader. The callbacks read this field when
   * they run, to check isLoading and to send the retry.
   */
  AdLoader adLoader;
  /**
   * The ad most recently stored by a load callback or a bind method. destroyNativeAd releases it.
   */
  UnifiedNativeAd nativeAd;
  /**
   * Set true just before the retry and cleared when an ad arrives. While it is true, further
   * failures are ignored.
   */
  boolean loading = false;

  /**
   * layout may be null. The view and the loader are still built, but the load callback returns
   * before binding anything.
   */
  private NativeAdLoader(Context context, final FrameLayout layout,  String adUnitId,@LayoutRes  int layoutId) {
    this.context = context;
    this.adUnitId = adUnitId;

    // Ids of zero or below fall back to the built-in native layout. This includes the Builder's
    // default of 0 when setLayoutId was never called.
    if (layoutId <= 0) layoutId = R.layout.lib_core_admob_native;

    // A null parent means the layout params on the root of the file are not applied. That root
    // must be a UnifiedNativeAdView, or this cast throws.
    final UnifiedNativeAdView adView = (UnifiedNativeAdView)
        LayoutInflater.from(context).inflate(layoutId, null);

    // The callbacks capture layout and adView. They read adLoader through the enclosing instance
    // when they run, which is after this assignment.
    adLoader = new AdLoader.Builder(this.context, this.adUnitId)
        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
          @Override
          public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
            // With no host, or with the loader still reporting ads in flight, the delivered ad is
            // neither stored nor bound.
            if (layout == null || adLoader.isLoading()) return;
            loading = false;
            NativeAdLoader.this.nativeAd = nativeAd;
            // Each asset view is looked up by id and registered with the ad view. The layout must
            // contain every id used below, because the lines that follow call methods on these
            // views directly.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // The optional assets share one pattern. A null value sets the slot to GONE; otherwise
            // the value is filled in and the slot is made VISIBLE. A view reused for a later ad
            // therefore never keeps an optional asset left over from the previous one.
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon == null) {
              adView.getIconView().setVisibility(View.GONE);
            } else {
              ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
              adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
              adView.getPriceView().setVisibility(View.GONE);
            } else {
              adView.getPriceView().setVisibility(View.VISIBLE);
              ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
              adView.getStoreView().setVisibility(View.GONE);
            } else {
              adView.getStoreView().setVisibility(View.VISIBLE);
              ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
              adView.getStarRatingView().setVisibility(View.GONE);
            } else {
              ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
              adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
              adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
              ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
              adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Called only after every asset view is registered and filled.
            adView.setNativeAd(nativeAd);
            // Emptied first, so repeated loads leave one ad view in the host. Adding adView while
            // it was still attached would throw.
            layout.removeAllViews();
            layout.addView(adView);
          }
        })

        .withAdListener(new AdListener() {
          @Override
          public void onAdFailedToLoad(int errorCode) {/*Failed*/
            // Returns while more ads are loading or once a retry has been sent. This limits
            // retries to one until an ad arrives and clears the flag.
            if (adLoader.isLoading() || loading) return;
              // Retry once
              loading = true;
            // Same request as loadAd builds, with the same ids registered as test devices.
            AdRequest adRequest = new AdRequest.Builder()
                  .addTestDevice("76B9188BF30422356A74B4D0B60EDC48")
                  .addTestDevice("DB35A403D054330DABF8F7AE094220A6")
                  .addTestDevice("15074418AF396D874C0912E5E7B18E74")
                  .addTestDevice("7611F8AF264C4F9DE258C53D4EDB04FC")
                  .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                  .build();
              // The retry goes through the same loader, so its result comes back to these two
              // callbacks.
              adLoader.loadAd(adRequest);
          }
        })
        .build();
  }

  private void setListener(NativeAdListener listener) {
    this.listener = listener;
  }

  /**
   * Builds a new loader with the same two callbacks as the constructor, but they bind into the
   * container and view the caller passes. The new loader replaces the field, so later loadAd calls
   * and retries use it.
   */
  private void buildAdLoader(final ViewGroup container, final UnifiedNativeAdView adView) {
    adLoader = new AdLoader.Builder(this.context, this.adUnitId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
      @Override
      public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Same guard as in the constructor: with no container, or with ads still loading, nothing
        // is stored or bound.
        if (container == null || adLoader.isLoading()) return;
        loading = false;
        NativeAdLoader.this.nativeAd = nativeAd;
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
          adView.getIconView().setVisibility(View.GONE);
        } else {
          ((ImageView) adView.getIconView()).setImageDrawable(
              icon.getDrawable());
          adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
          adView.getPriceView().setVisibility(View.GONE);
        } else {
          adView.getPriceView().setVisibility(View.VISIBLE);
          ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
          adView.getStoreView().setVisibility(View.GONE);
        } else {
          adView.getStoreView().setVisibility(View.VISIBLE);
          ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
          adView.getStarRatingView().setVisibility(View.GONE);
        } else {
          ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
          adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
          adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
          ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
          adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
        // The container is cleared before the view is added, so a second bind still leaves a
        // single ad view.
        container.removeAllViews();
        container.addView(adView);
      }
    }).withAdListener(new AdListener() {
      @Override
      public void onAdFailedToLoad(int errorCode) {/*Failed*/
        // loading is an instance field, so this callback shares it with the constructor's
        // callbacks instead of keeping a flag per loader.
        if (adLoader.isLoading() || loading) return;
        // Retry once
        loading = true;
        AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("76B9188BF30422356A74B4D0B60EDC48")
            .addTestDevice("DB35A403D054330DABF8F7AE094220A6")
            .addTestDevice("15074418AF396D874C0912E5E7B18E74")
            .addTestDevice("7611F8AF264C4F9DE258C53D4EDB04FC")
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .build();
        adLoader.loadAd(adRequest);
      }
    }).build();
  }

  /**
   * Starts a load on whichever loader adLoader holds at the time. Results arrive only through that
   * loader's callbacks. loading is not set here, so a failure of this first request still gets its
   * one retry.
   */
  private void loadAd() {
    AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("76B9188BF30422356A74B4D0B60EDC48")
        .addTestDevice("DB35A403D054330DABF8F7AE094220A6")
        .addTestDevice("15074418AF396D874C0912E5E7B18E74")
        .addTestDevice("7611F8AF264C4F9DE258C53D4EDB04FC")
        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
        .build();

    adLoader.loadAd(adRequest);
  }

  /**
   * Binds an ad into a prepared view but does not attach the view to any parent; the caller places
   * it. The previous ad in nativeAd is replaced here, not destroyed.
   */
  private void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
    this.nativeAd = nativeAd;

    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

    // Set other ad assets.
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    adView.setIconView(adView.findViewById(R.id.ad_icon));
    adView.setPriceView(adView.findViewById(R.id.ad_price));
    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    adView.setStoreView(adView.findViewById(R.id.ad_store));
    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

    NativeAd.Image icon = nativeAd.getIcon();
    if (icon == null) {
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) adView.getIconView()).setImageDrawable(
          icon.getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getPrice() == null) {
      adView.getPriceView().setVisibility(View.GONE);
    } else {
      adView.getPriceView().setVisibility(View.VISIBLE);
      ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
    }

    if (nativeAd.getStore() == null) {
      adView.getStoreView().setVisibility(View.GONE);
    } else {
      adView.getStoreView().setVisibility(View.VISIBLE);
      ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
    }

    // A null rating hides the stars. Otherwise the Double is narrowed to a float for the
    // RatingBar.
    if (nativeAd.getStarRating() == null) {
      adView.getStarRatingView().setVisibility(View.GONE);
    } else {
      ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
      adView.getStarRatingView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getAdvertiser() == null) {
      adView.getAdvertiserView().setVisibility(View.GONE);
    } else {
      ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
      adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }

    // Comes last, after every asset view is registered and filled, in the same order as the load
    // callbacks.
    adView.setNativeAd(nativeAd);
  }

  /**
   * Does nothing while no ad has been stored. The field keeps its reference after destroy.
   */
  private void destroyNativeAd() {
    if (nativeAd != null) nativeAd.destroy();
  }

  /**
   * Static form of bindNativeAd. It stores the ad on the given loader rather than on an enclosing
   * instance, so loader must be non-null.
   */
  private static void bindNativeAdTo(NativeAdLoader loader, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
    loader.nativeAd = nativeAd;

    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

    // Set other ad assets.
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    adView.setIconView(adView.findViewById(R.id.ad_icon));
    adView.setPriceView(adView.findViewById(R.id.ad_price));
    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    adView.setStoreView(adView.findViewById(R.id.ad_store));
    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

    NativeAd.Image icon = nativeAd.getIcon();
    if (icon == null) {
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) adView.getIconView()).setImageDrawable(
          icon.getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getPrice() == null) {
      adView.getPriceView().setVisibility(View.GONE);
    } else {
      adView.getPriceView().setVisibility(View.VISIBLE);
      ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
    }

    if (nativeAd.getStore() == null) {
      adView.getStoreView().setVisibility(View.GONE);
    } else {
      adView.getStoreView().setVisibility(View.VISIBLE);
      ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
    }

    if (nativeAd.getStarRating() == null) {
      adView.getStarRatingView().setVisibility(View.GONE);
    } else {
      ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
      adView.getStarRatingView().setVisibility(View.VISIBLE);
    }

    // Same null-hides pattern for the advertiser as for the other optional assets.
    if (nativeAd.getAdvertiser() == null) {
      adView.getAdvertiserView().setVisibility(View.GONE);
    } else {
      ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
      adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }

    adView.setNativeAd(nativeAd);
  }

  public interface NativeAdListener {
    void onAdLoaded();
    void onAdFailed();
  }

  /**
   * Collects the constructor's arguments. An unset layoutId stays 0, which selects the default
   * layout. An unset layout stays null, and then loaded ads are not bound.
   */
  public static final class Builder {
    private Context context;
    private int layoutId;
    private String adUnitId;
    private FrameLayout layout;
    private Builder (Context context) { this.context = context; }

    private Builder setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; return this; }

    private Builder setLayout(FrameLayout layout) { this.layout = layout; return this; }

    private Builder setLayoutId(@LayoutRes int layoutId) { this.layoutId = layoutId; return this; }

    /**
     * Each call inflates a new ad view and builds a new loader, but starts no load.
     */
    private NativeAdLoader build() {return new NativeAdLoader(context, layout, adUnitId, layoutId); }
  }
}
