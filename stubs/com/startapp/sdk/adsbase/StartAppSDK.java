// Stand-in for the Start.io (StartApp) SDK: always answers no fill.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {

    private static String appId;
    private static boolean testAdsEnabled;

    private StartAppSDK() {
    }

    /** Initialisation completes at once: the app id is kept and nothing is fetched. */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    public static void setTestAdsEnabled(boolean enabled) {
        testAdsEnabled = enabled;
    }
}
