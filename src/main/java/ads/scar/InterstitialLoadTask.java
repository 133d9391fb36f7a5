/*
 * Runnable that ScarAdLoader passes to BackgroundExecutor.execute; run starts loading its
 * interstitial ad and hands it a callback whose onAdLoaded is empty.
 */
package ads.scar;

import app.ads.ScarInterstitialAd;
import app.request.AdLoadCallback;
import app.request.AdRequest;

public final class InterstitialLoadTask implements Runnable {
    public final ScarAdLoader owner;
    public final ScarInterstitialAd ad;
    public final AdRequest request;

    /**
     * Built once per request by ScarAdLoader.loadInterstitialAd, with the ad already holding its
     * context, cached entry and handler.
     */
    public InterstitialLoadTask(ScarAdLoader owner, ScarInterstitialAd ad, AdRequest request) {
        this.owner = owner;
        this.ad = ad;
        this.request = request;
    }

    @Override
    public final void run() {
        ad.load(new AdLoadCallback() {
            @Override
            public final void onAdLoaded() {
            }
        });
    }
}
