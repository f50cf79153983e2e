/*
 * Holds a debug flag that is set to false and an empty private reset method.
 */
package com.soltara.weatherlib.data;

public final class Debug {

    private static final boolean DEBUG = false;

    private static void reset() {
    }

}
