// Stand-in for the Google Mobile Ads (AdMob) SDK: always answers no fill.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** Initialisation completes at once: there is nothing to fetch. */
    public static void initialize(Context context) {
    }
}
