/*
 * Loads interstitial and rewarded SCAR ads by pairing each request with any cached entry for its
 * placement and then handing a load task to BackgroundExecutor. The constructor builds one
 * SignatureCache and wraps it in the inherited adCache, so both load methods and adCache share the
 * same entries keyed by placementId.
 */
package ads.scar;

import android.content.Context;

import app.ads.ScarInterstitialAd;
import app.ads.ScarRewardedAd;
import app.base.BaseScarAdLoader;
import app.base.ScarLoaderConfig;
import app.cache.AdCache;
import app.cache.CachedAd;
import app.request.AdRequest;
import app.signature.SignatureCache;
import app.util.BackgroundExecutor;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.Map;

public final class ScarAdLoader extends BaseScarAdLoader {
    public SignatureCache cache;

    public ScarAdLoader(ScarLoaderConfig config) {
        super(config);
        int maxPoolSize = 3;
        cache = new SignatureCache(maxPoolSize);
        // adCache is inherited from BaseScarAdLoader and wraps the very cache the load methods
        // read below.
        adCache = new AdCache(cache);
    }

    @Override
    public final void loadInterstitialAd(Context context, AdRequest adRequest, ScarInterstitialAdHandler loadCallback) {
        // entries is read through a raw Map keyed by placementId; a placement with no entry yields
        // null, and the ad is built with that null.
        CachedAd cachedAd = (CachedAd) ((Map) cache.entries).get(adRequest.placementId);
        ScarLoaderConfig config = super.config;
        ScarInterstitialAd ad = new ScarInterstitialAd(context, cachedAd, adRequest, config, loadCallback);
        // Loading is not started here but in InterstitialLoadTask.run, once BackgroundExecutor
        // runs the task.
        BackgroundExecutor.execute(new InterstitialLoadTask(this, ad, adRequest));
    }

    @Override
    public final void loadRewardedAd(Context context, AdRequest adRequest, ScarRewardedAdHandler loadCallback) {
        // Same lookup and hand-off as the interstitial path, using the rewarded ad and task types.
        CachedAd cachedAd = (CachedAd) ((Map) cache.entries).get(adRequest.placementId);
        ScarLoaderConfig config = super.config;
        ScarRewardedAd ad = new ScarRewardedAd(context, cachedAd, adRequest, config, loadCallback);
        BackgroundExecutor.execute(new RewardedLoadTask(this, ad, adRequest));
    }
}
