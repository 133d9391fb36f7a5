// Stand-in for the Google Mobile Ads (AdMob) SDK: always answers no fill.
package com.google.android.gms.ads;

/** Banner callbacks; every one does nothing unless overridden, as in the SDK. */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
