/*
 * Base holder for values that a mediation adapter maps onto a native ad: an extras Bundle, a
 * mapped view, an override view, a video controller and two override flags. markOverridden and
 * markHandled only ever set their flag to true, so once set a flag stays set for the object's
 * lifetime. Subclasses add the format-specific text and image fields on top of this shared state.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.internal.ads.SdkClass;

@SdkClass
public class NativeAdMapper {
    /**
     * Starts as an empty Bundle, so getExtras returns non-null until setExtras replaces it, which
     * may be with null.
     */
    protected Bundle extras = new Bundle();
    protected boolean hasOverrideClickHandling;
    protected boolean hasOverrideImages;
    public boolean hasVideoContent;
    public VideoController videoController;
    public View mappedView;
    protected View overrideView;

    private void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    private void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    private void setHasVideoContent(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    private void setOverrideView(View view) {
        this.overrideView = view;
    }

    private void setMappedView(View view) {
        this.mappedView = view;
    }

    private static void recordImpression() {
    }

    private static void handleClick() {
    }

    private static void untrackView() {
    }

    private static void destroy() {
    }

    private View getMappedView() {
        return this.mappedView;
    }

    private VideoController getVideoController() {
        return this.videoController;
    }

    /**
     * The result comes only from the hasVideoContent field, which setHasVideoContent or direct
     * field access sets.
     */
    private boolean hasVideo() {
        return this.hasVideoContent;
    }

    public final void markOverridden() {
        this.hasOverrideImages = true;
    }

    @Deprecated
    public void trackView(View view) {
    }

    public final void markHandled() {
        this.hasOverrideClickHandling = true;
    }

    /**
     * False until markOverridden is called; no method here sets it back to false.
     */
    public final boolean hasOverrideImages() {
        return this.hasOverrideImages;
    }

    /**
     * False until markHandled is called, and it then stays true.
     */
    public final boolean hasOverrideClickHandling() {
        return this.hasOverrideClickHandling;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    public final View getOverrideView() {
        return this.overrideView;
    }
}
