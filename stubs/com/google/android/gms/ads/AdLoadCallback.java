// Stand-in for the Google Mobile Ads (AdMob) SDK: always answers no fill.
package com.google.android.gms.ads;

/** Load callbacks of a full-screen ad of type AdT. */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
