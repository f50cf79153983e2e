/*
 * Mutable record that holds the union of content-ad and rated-ad fields (advertiser, store, price,
 * icon, images, star rating) together with view, video and extras state in one object. The fields
 * are public and mirrored by setters and getters. markOverridden and markHandled only ever set
 * their flags to true, and isOverridden and isHandled report them. It is the second payload type,
 * beside NativeAdMapper, that MediationNativeListener.onAdLoaded accepts from an adapter.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.internal.ads.SdkClass;

import java.util.List;

@SdkClass
public class UnifiedNativeAdData {
    public String advertiser;
    public String body;
    public String callToAction;
    public List<NativeAd.Image> images;
    public String headline;
    public NativeAd.Image icon;
    /**
     * Typed as Object, so any value can be stored here; getNativeAd returns it uncast, and the
     * caller must cast it.
     */
    public Object nativeAd;
    public View overrideView;
    public View mappedView;
    public com.google.android.gms.ads.VideoController videoController;
    public boolean hasVideoContent;
    /**
     * Initialized to an empty Bundle so getExtras is non-null by default; setExtras can replace
     * it, including with null.
     */
    public Bundle extras = new Bundle();
    /**
     * A boxed Double, so null can stand for no rating. This differs from the primitive double in
     * RatedNativeAdMapper, where an unset rating reads as 0.0.
     */
    public Double starRating;
    public String store;
    public String price;
    /**
     * Set only by markOverridden; nothing here resets it to false.
     */
    public boolean overridden;
    /**
     * Set only by markHandled; it stays true once marked.
     */
    public boolean handled;


    private void markOverridden() {
        this.overridden = true;
    }

    private void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    private void setIcon(NativeAd.Image icon) {
        this.icon = icon;
    }

    private void setVideoController(com.google.android.gms.ads.VideoController videoController) {
        this.videoController = videoController;
    }

    private void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    private void setNativeAd(Object obj) {
        this.nativeAd = obj;
    }

    private void setHeadline(String str) {
        this.headline = str;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * visible here.
     */
    private void setImages(List<NativeAd.Image> list) {
        this.images = list;
    }

    private void setHasVideoContent(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    private void markHandled() {
        this.handled = true;
    }

    private void setOverrideView(View view) {
        this.overrideView = view;
    }

    private void setBody(String str) {
        this.body = str;
    }

    private String getHeadline() {
        return this.headline;
    }

    private void setMappedView(View view) {
        this.mappedView = view;
    }

    private void setCallToAction(String str) {
        this.callToAction = str;
    }

    private List<NativeAd.Image> getImages() {
        return this.images;
    }

    private void setAdvertiser(String str) {
        this.advertiser = str;
    }

    private String getBody() {
        return this.body;
    }

    private void setStore(String str) {
        this.store = str;
    }

    private NativeAd.Image getIcon() {
        return this.icon;
    }

    private void setPrice(String str) {
        this.price = str;
    }

    private String getCallToAction() {
        return this.callToAction;
    }

    private String getAdvertiser() {
        return this.advertiser;
    }

    private Double getStarRating() {
        return this.starRating;
    }

    private String getStore() {
        return this.store;
    }

    private String getPrice() {
        return this.price;
    }

    private com.google.android.gms.ads.VideoController getVideoController() {
        return this.videoController;
    }

    private boolean hasVideoContent() {
        return this.hasVideoContent;
    }

    private View getOverrideView() {
        return this.overrideView;
    }

    private View getMappedView() {
        return this.mappedView;
    }

    private Object getNativeAd() {
        return this.nativeAd;
    }

    private Bundle getExtras() {
        return this.extras;
    }

    private boolean isOverridden() {
        return this.overridden;
    }

    private boolean isHandled() {
        return this.handled;
    }

    private static void recordImpression() {
    }

    private static void handleClick() {
    }

    private static void untrackView() {
    }

    public void trackView(View view) {
    }
}
