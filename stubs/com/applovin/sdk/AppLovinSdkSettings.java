// Stand-in for the AppLovin SDK: always answers no fill.
package com.applovin.sdk;

import android.content.Context;

/** Settings of an SDK instance; the stand-in keeps none. */
public class AppLovinSdkSettings {

    public AppLovinSdkSettings(Context context) {
    }
}
