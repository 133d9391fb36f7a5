// Stand-in for the AppLovin MAX SDK: always answers no fill.
package com.applovin.mediation;

/** A loaded MAX ad; the stand-in never hands one out. */
public interface MaxAd {
}
