// Stand-in for the MoPub SDK: always answers no fill.
package com.mopub.common;

/** The SDK's settings; the stand-in keeps none. */
public final class SdkConfiguration {

    private SdkConfiguration() {
    }

    public static final class Builder {

        /**
         * The ad unit id is ignored.
         */
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
