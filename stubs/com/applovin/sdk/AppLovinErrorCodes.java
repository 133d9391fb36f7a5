// Stand-in for the AppLovin SDK: always answers no fill.
package com.applovin.sdk;

public final class AppLovinErrorCodes {

    public static final int NO_FILL = 204;

    private AppLovinErrorCodes() {
    }
}
