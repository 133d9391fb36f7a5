/*
 * Runnable that ScarAdLoader passes to BackgroundExecutor.execute; run starts loading its rewarded
 * ad and hands it a callback whose onAdLoaded is empty.
 */
package ads.scar;

import app.ads.ScarRewardedAd;
import app.request.AdLoadCallback;
import app.request.AdRequest;

public final class RewardedLoadTask implements Runnable {
    public final ScarAdLoader owner;
    public final ScarRewardedAd ad;
    public final AdRequest request;

    /**
     * Built once per request by ScarAdLoader.loadRewardedAd, with the ad already holding its
     * context, cached entry and handler.
     */
    public RewardedLoadTask(ScarAdLoader owner, ScarRewardedAd ad, AdRequest request) {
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
