// Stand-in for the Google Mobile Ads (AdMob) SDK: always answers no fill.
package com.google.android.gms.ads;

/** Why an ad failed; the app reads nothing from it. */
public class AdError {
}
