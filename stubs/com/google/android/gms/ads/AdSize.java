// Stand-in for the Google Mobile Ads (AdMob) SDK: always answers no fill.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Only BANNER here; the SDK's AdSize has more sizes and a width-and-height constructor.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
