/*
 * Adds the content-ad fields to NativeAdMapper: headline, body, call to action, advertiser, a logo
 * and a list of images. Each field is public and also has a plain setter and getter, so values
 * written either way end up in the same state.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

public class NativeContentAdMapper extends NativeAdMapper {
    public String advertiser;
    public String body;
    public String callToAction;
    public List<NativeAd.Image> images;
    public String headline;
    public NativeAd.Image logo;


    private void setLogo(NativeAd.Image logo) {
        this.logo = logo;
    }

    private void setHeadline(String str) {
        this.headline = str;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getImages.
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

    private void setAdvertiser(String str) {
        this.advertiser = str;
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

    private NativeAd.Image getLogo() {
        return this.logo;
    }

    private String getCallToAction() {
        return this.callToAction;
    }

    private String getAdvertiser() {
        return this.advertiser;
    }
}
