// Stand-in for the Start.io (StartApp) SDK: always answers no fill.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    /** Initialisation completes at once: nothing is fetched. */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }

    /**
     * Ignored; no ad ever loads.
     */
    public static void setTestAdsEnabled(boolean enabled) {
    }
}
