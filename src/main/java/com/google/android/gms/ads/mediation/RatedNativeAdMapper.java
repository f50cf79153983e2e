/*
 * Adds the fields of a rated ad to NativeAdMapper: headline, body, call to action, icon, images,
 * store, price and star rating. The fields are public, and their setters and getters read and
 * write them directly with no validation.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

public class RatedNativeAdMapper extends NativeAdMapper {
    public String body;
    public String callToAction;
    public NativeAd.Image icon;
    public List<NativeAd.Image> images;
    public String headline;
    public String store;
    /**
     * A primitive double, so an unset rating reads as 0.0 and cannot be told apart from a real
     * zero. UnifiedNativeAdData instead uses a nullable Double.
     */
    public double starRating;
    public String price;


    private void setStarRating(double starRating) {
        this.starRating = starRating;
    }

    private void setIcon(NativeAd.Image icon) {
        this.icon = icon;
    }

    private void setHeadline(String str) {
        this.headline = str;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getImages.
     */
    private void setImages(List<NativeAd.Image> list) {
        this.images = list;
    }

    private void setBody(String str) {
        this.body = str;
    }

    private void setCallToAction(String str) {
        this.callToAction = str;
    }

    private void setStore(String str) {
        this.store = str;
    }

    private void setPrice(String str) {
        this.price = str;
    }

    private String getHeadline() {
        return this.headline;
    }

    private List<NativeAd.Image> getImages() {
        return this.images;
    }

    private String getBody() {
        return this.body;
    }

    private NativeAd.Image getIcon() {
        return this.icon;
    }

    private String getCallToAction() {
        return this.callToAction;
    }

    private double getStarRating() {
        return this.starRating;
    }

    private String getStore() {
        return this.store;
    }

    private String getPrice() {
        return this.price;
    }
}
