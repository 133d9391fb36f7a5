// Stand-in for the AppLovin SDK: always answers no fill.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** One instance per SDK key; initialisation completes at once. */
public final class AppLovinSdk {

    private static final Map<String, AppLovinSdk> INSTANCES = new HashMap<>();

    private AppLovinSdk() {
    }

    /** The instance of the key given in the manifest; the stand-in reads none, so its key is "". */
    public static AppLovinSdk getInstance(Context context) {
        return getInstance("", null, context);
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        // Settings and context are ignored in this stub, unlike the SDK, which applies the
        // settings.
        return INSTANCES.computeIfAbsent(sdkKey, key -> new AppLovinSdk());
    }

    /** Nothing to fetch: the stand-in is ready at once. */
    public void initializeSdk() {
    }
}
