// Stand-in for the Google Mobile Ads (AdMob) SDK: always answers no fill.
package com.google.android.gms.ads;

/** An ad request; the stand-in carries no targeting. */
public class AdRequest {

    AdRequest() {
    }

    /**
     * Only build() here; the SDK's Builder also takes targeting, such as keywords.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
