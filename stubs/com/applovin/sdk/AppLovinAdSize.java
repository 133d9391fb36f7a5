// Stand-in for the AppLovin SDK: always answers no fill.
package com.applovin.sdk;

public final class AppLovinAdSize {

    /**
     * Only BANNER here; the SDK's AppLovinAdSize also has others, such as MREC.
     */
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
