/*
 * Holds seven int constants in a nested StringIds class. Neither class can be instantiated,
 * because both constructors are private.
 */
package com.google.android.gms.ads.resources;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class StringIds {
        public static final int s1;
        public static final int s2;
        public static final int s3;
        public static final int s4;
        public static final int s5;
        public static final int s6;
        public static final int s7;

        static {
            s1 = 2131689696;
            s2 = 2131689697;
            s3 = 2131689698;
            s4 = 2131689699;
            s5 = 2131689700;
            s6 = 2131689701;
            s7 = 2131689702;
        }

        private StringIds() {
        }
    }
}
