/*
 * Collects ad request parameters through a chainable Builder that writes each value into one
 * mutable AdRequestDataBuilder. build() then hands that builder to the AdRequestData constructor.
 * The finished request keeps only that AdRequestData in delegate, and every getter reads one of
 * its fields or forwards to one of its methods. The builder must therefore hold every value before
 * build() runs. The integer constants give the gender codes that setGender accepts, along with
 * request type codes.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.AdRequestData;
import com.google.android.gms.internal.ads.AdRequestDataBuilder;

import java.util.Date;
import java.util.List;
import java.util.Set;

@VisibleForTesting
public final class PublisherAdRequest {
    /**
     * Gender codes are stored as given by setGender with no range check, so any int passes through
     * unchanged.
     */
    public static final int GENDER_FEMALE = 2;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_UNKNOWN = 0;
    public static final int REQUEST_TYPE_BANNER = 1;
    public static final int REQUEST_TYPE_DEFAULT = 0;
    public static final int REQUEST_TYPE_INTERSTITIAL = 2;
    public static final int TAG_FOR_CHILD_DIRECTED = 3;
    /**
     * Opaque fixed identifier kept as a public constant; nothing in this class interprets its
     * value.
     */
    public static final String TEST_DEVICE_ID = "B3EEABB8EE11C2BE770B684D95219ECB";
    /**
     * Holds every value of the request: the getters read through it, and
     * PublisherInterstitialAd.loadAd passes this object, not the request, to its delegate.
     */
    public final AdRequestData delegate;

    @VisibleForTesting
    public static final class Builder {
        /**
         * Single accumulator shared by all setters; each one mutates it in place and returns this
         * so calls chain. build() does not reset it, so a second build() from the same Builder
         * sees all earlier values plus any added since.
         */
        final AdRequestDataBuilder requestInfo = new AdRequestDataBuilder();


        private Builder setBirthday(Date date) {
            this.requestInfo.birthday = date;
            return this;
        }

        private Builder setContentUrl(String str) {
            // The three checks run in order (null, then empty, then longer than 512 characters),
            // and the URL is stored only if all three pass. For example, a 600-character URL fails
            // the third check with a message reporting 512 and 600.
            Preconditions.checkNotNull(str, "Content URL must be non-null.");
            Preconditions.checkNotEmpty(str, "Content URL must be non-empty.");
            Preconditions.checkArgument(str.length() <= 512, "Content URL must not exceed %d in length.  Provided length was %d.", 512, str.length());
            this.requestInfo.contentUrl = str;
            return this;
        }

        private Builder setGender(int gender) {
            this.requestInfo.gender = gender;
            return this;
        }

        private Builder setLocation(Location location) {
            this.requestInfo.location = location;
            return this;
        }

        @Deprecated
        private Builder setManualImpressionsEnabled(boolean enabled) {
            this.requestInfo.manualImpressionsEnabled = enabled;
            return this;
        }

        private Builder setKeywordsText(String str) {
            this.requestInfo.keywordsText = str;
            return this;
        }

        private Builder setRequestAgent(String str) {
            this.requestInfo.requestAgent = str;
            return this;
        }

        /**
         * Appends to the keyword collection rather than replacing it, so repeated calls accumulate
         * keywords.
         */
        private Builder addKeyword(String str) {
            this.requestInfo.keywords.add(str);
            return this;
        }

        private Builder setDesignedForFamilies(boolean designedForFamilies) {
            this.requestInfo.designedForFamilies = designedForFamilies;
            return this;
        }

        private Builder addNetworkExtras(NetworkExtras networkExtras) {
            this.requestInfo.addNetworkExtras(networkExtras);
            return this;
        }

        private Builder addCustomEventExtras(Class<? extends com.google.android.gms.ads.mediation.MediationBannerLifecycle> adapterClass, Bundle bundle) {
            this.requestInfo.addCustomEventExtras(adapterClass, bundle);
            return this;
        }

        private Builder addTestDevice(String str) {
            this.requestInfo.addTestDevice(str);
            return this;
        }

        private Builder addCustomTarget(String str, String str2) {
            this.requestInfo.addCustomTarget(str, str2);
            return this;
        }

        private Builder addCustomTargetList(String str, List<String> list) {
            // A null list is ignored and adds nothing. Otherwise the values are joined with commas
            // into one string stored as a single target value: ["a","b"] becomes "a,b", and an
            // empty list yields an empty string.
            if (list != null) {
                this.requestInfo.addCustomTarget(str, TextUtils.join(",", list));
            }
            return this;
        }

        /**
         * Builds from the builder's state at the moment of the call; later setter calls on the
         * same Builder do not reach requests already built.
         */
        private PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }

        private Builder addBannerExtras(Class<? extends com.google.android.gms.ads.mediation.customevent.CustomEvent> customEventClass, Bundle bundle) {
            this.requestInfo.addBannerExtras(customEventClass, bundle);
            return this;
        }

        private Builder setPublisherProvidedId(String str) {
            this.requestInfo.setPublisherProvidedId(str);
            return this;
        }

        private Builder setTestMode(boolean testMode) {
            this.requestInfo.setTestMode(testMode);
            return this;
        }
    }

    /**
     * Wraps the builder's accumulated data in a new AdRequestData; the Builder itself is not kept
     * by the request.
     */
    private PublisherAdRequest(Builder builder) {
        this.delegate = new AdRequestData(builder.requestInfo);
    }


    private Date getBirthday() {
        return this.delegate.birthday;
    }


    private String getContentUrl() {
        return this.delegate.contentUrl;
    }


    private int getGender() {
        return this.delegate.gender;
    }


    private Set<String> getKeywords() {
        return this.delegate.keywords;
    }


    private Location getLocation() {
        return this.delegate.location;
    }


    /**
     * Reports the delegate's stored testDevice flag. This differs from isDeviceTestable, which
     * asks the delegate about a specific Context.
     */
    private boolean isTestDevice() {
        return this.delegate.testDevice;
    }


    private String getRequestAgent() {
        return this.delegate.requestAgent;
    }


    private Bundle getNetworkExtras() {
        return this.delegate.networkExtras;
    }

    private AdRequestData getDelegate() {
        return this.delegate;
    }

    @Deprecated
    private <T extends NetworkExtras> T getMediationAdapter(Class<T> extrasClass) {
        return this.delegate.getMediationAdapter(extrasClass);
    }

    private boolean isDeviceTestable(Context context) {
        return this.delegate.isDeviceTestable(context);
    }

    private <T extends com.google.android.gms.ads.mediation.MediationBannerLifecycle> Bundle getBannerExtras(Class<T> cls) {
        return this.delegate.getBannerExtras(cls);
    }

    private <T extends com.google.android.gms.ads.mediation.customevent.CustomEvent> Bundle getInterstitialExtras(Class<T> cls) {
        return this.delegate.getInterstitialExtras(cls);
    }
}
