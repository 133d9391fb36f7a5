// Stand-in for the Google Mobile Ads (AdMob) SDK: always answers no fill.
package com.google.android.gms.ads;

/**
 * Carries no code or message here; the SDK's errors give getCode and getMessage.
 */
public class LoadAdError extends AdError {
}
