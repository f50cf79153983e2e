/*
 * Read-only view of native ad metadata on top of MediationAdInfo: a logo, a star rating, a map of
 * named boolean flags, and queries for video, media view and overridden images or click handling.
 */
package com.google.android.gms.ads.mediation;

import java.util.Map;

public interface NativeAdInfo extends MediationAdInfo {
    com.google.android.gms.ads.formats.AdLogo getLogo();

    boolean hasOverrideImages();

    boolean hasVideo();

    Map<String, Boolean> getFlags();

    boolean hasVideoContent();

    boolean hasOverrideClickHandling();

    boolean hasMediaView();

    float getStarRating();
}
