// Stand-in for the AppLovin SDK: always answers no fill.
package com.applovin.sdk;

/** A loaded AppLovin ad; the stand-in never hands one out. */
public interface AppLovinAd {
}
