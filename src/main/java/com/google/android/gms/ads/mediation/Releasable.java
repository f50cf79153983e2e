/*
 * Declares one no-argument release callback that returns nothing.
 */
package com.google.android.gms.ads.mediation;

public interface Releasable {
    void release();
}
