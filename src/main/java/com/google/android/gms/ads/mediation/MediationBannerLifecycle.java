/*
 * Declares the pause, resume and destroy callbacks that a banner lifecycle receives, plus a
 * Capabilities holder that packs an int into a Bundle.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public interface MediationBannerLifecycle {

    public final class Capabilities {
        public int flags;

        private Capabilities enableFlag() {
            // Sets flags to exactly 1, overwriting any earlier value instead of OR-ing a bit into
            // it.
            this.flags = 1;
            return this;
        }

        private Bundle toBundle() {
            Bundle bundle = new Bundle();
            // Stored under the key "capabilities"; the value is 0 when enableFlag was never
            // called.
            bundle.putInt("capabilities", this.flags);
            return bundle;
        }
    }

    void onDestroy();

    void onPause();

    void onResume();
}
