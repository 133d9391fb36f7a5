/*
 * Loads and shows full-screen ads from up to two networks. A caller sets the names, ids and
 * switches, then calls load(). request asks the primary network, and every failure lands in
 * onLoadFailed, which tries the secondary once with backup set, so the chain stops there. A
 * network's success writes loadedAd, the only link between loading and show(), and show() also
 * waits for requestCount to reach requestLimit. The AdMob load callbacks are nested classes so
 * they can reach the private onLoadFailed, and backup decides which one is used.
 */
package ads.init;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

/**
 * Interstitial of a player screen. load() asks the primary network and, when it fails, the
 * secondary one; show() shows the ad that loaded, if any, on every requestLimit-th call.
 */
public final class InterstitialAd {

    public final Activity activity;

    /** The ad ready to show: an AdMob InterstitialAd, a MoPubInterstitial or a Unity placement id. */
    public Object loadedAd;

    /**
     * As in AdsInitializer, only the exact value "false" stops load(); null lets it start.
     */
    private String initEnabled;
    private String primaryNetwork;
    private String secondaryNetwork;
    private String admobId;
    private String unityId;
    /**
     * admobEnabled and unityEnabled switch their network off only when exactly "false". MoPub has
     * no such switch and depends on mopubId alone.
     */
    private String admobEnabled;
    private String unityEnabled;
    private String mopubId;
    /**
     * With the default of 1, every show() call may show. A limit of 0 or less behaves the same,
     * because the count is at least 1 after the increment.
     */
    private int requestLimit = 1;
    /**
     * Counts show() calls since the last ad was handed to a network.
     */
    private int requestCount;

    public InterstitialAd(Activity activity) {
        this.activity = activity;
    }

    // Fluent style (PlayerWebActivity, YtbPlayerActivity).

    public InterstitialAd initEnabled(String initEnabled) {
        this.initEnabled = initEnabled;
        return this;
    }

    public InterstitialAd primaryNetwork(String primaryNetwork) {
        this.primaryNetwork = primaryNetwork;
        return this;
    }

    public InterstitialAd secondaryNetwork(String secondaryNetwork) {
        this.secondaryNetwork = secondaryNetwork;
        return this;
    }

    public InterstitialAd admobId(String admobId) {
        this.admobId = admobId;
        return this;
    }

    public InterstitialAd unityId(String unityId) {
        this.unityId = unityId;
        return this;
    }

    /** The same as setAdmobEnabled, setUnityEnabled and setRequestLimit together. */
    public InterstitialAd startAppInterstitial(String admobEnabled, String unityEnabled, int requestLimit) {
        this.admobEnabled = admobEnabled;
        this.unityEnabled = unityEnabled;
        this.requestLimit = requestLimit;
        return this;
    }

    public InterstitialAd mopubId(String mopubId) {
        this.mopubId = mopubId;
        return this;
    }

    // Java setters (PlayerActivity).

    public void setInitEnabled(String initEnabled) {
        this.initEnabled = initEnabled;
    }

    public void setPrimaryNetwork(String primaryNetwork) {
        this.primaryNetwork = primaryNetwork;
    }

    public void setSecondaryNetwork(String secondaryNetwork) {
        this.secondaryNetwork = secondaryNetwork;
    }

    public void setAdmobId(String admobId) {
        this.admobId = admobId;
    }

    public void setUnityId(String unityId) {
        this.unityId = unityId;
    }

    public void setAdmobEnabled(String admobEnabled) {
        this.admobEnabled = admobEnabled;
    }

    public void setUnityEnabled(String unityEnabled) {
        this.unityEnabled = unityEnabled;
    }

    public void setMopubId(String mopubId) {
        this.mopubId = mopubId;
    }

    public void setRequestLimit(int requestLimit) {
        this.requestLimit = requestLimit;
    }

    /** Starts the first load, unless the state is "false". Returns this for the fluent callers. */
    public InterstitialAd load() {
        if (!AdsInitializer.OFF.equals(initEnabled)) {
            loadAd();
        }
        return this;
    }

    /** Loads from the primary network. AdMobDismissCallback calls it again after each dismissal. */
    public void loadAd() {
        // Clearing first means show() has nothing to show while the new ad loads, and a failed
        // load leaves the field null.
        loadedAd = null;
        request(primaryNetwork, false);
    }

    /** Loads from the secondary network after the primary one failed. */
    private void loadBackupAd() {
        request(secondaryNetwork, true);
    }

    /**
     * Counts a chance to show an ad; every requestLimit-th one shows the loaded ad. Without a loaded
     * ad nothing is shown and the count waits for the next call.
     */
    public void show() {
        // Trace with requestLimit 3: calls one and two return. The third shows if an ad is loaded
        // and resets the count. If none is loaded, the count stays at 3, and the next call, at 4,
        // shows as soon as an ad has arrived.
        requestCount++;
        if (requestCount < requestLimit || loadedAd == null) {
            return;
        }
        // The count resets only when an ad is actually handed to its network.
        requestCount = 0;
        Object ad = loadedAd;
        if (ad instanceof com.google.android.gms.ads.interstitial.InterstitialAd) {
            // InterstitialCallback or AdMobDismissCallback clears loadedAd once it shows.
            ((com.google.android.gms.ads.interstitial.InterstitialAd) ad).show(activity);
        } else if (ad instanceof MoPubInterstitial) {
            // MoPub and Unity ads are cleared before showing, so a second show() cannot reuse
            // them. The MoPub dismiss callback is empty, so after a MoPub ad only a new loadAd()
            // call fills loadedAd again.
            loadedAd = null;
            ((MoPubInterstitial) ad).show();
        } else if (ad instanceof String) {
            loadedAd = null;
            UnityAds.show(activity, (String) ad, new UnityShowListener(this));
        }
    }

    /** A Unity ad failed to show: it is used up, so load another one. */
    public void onShowFailed() {
        loadedAd = null;
        // The reload starts from the primary network, not from the one that served the failed ad.
        loadAd();
    }

    private void onLoadFailed(boolean backup) {
        // Trace with both names null: request(null, false) fails, and loadBackupAd calls
        // request(null, true). That fails with backup set, and loading stops with loadedAd null.
        loadedAd = null;
        if (!backup) {
            loadBackupAd();
        }
    }

    /**
     * Asks one network for an interstitial. A network without an id, switched off, or named "none"
     * counts as failed.
     */
    private void request(String network, final boolean backup) {
        if (network == null) {
            onLoadFailed(backup);
            return;
        }
        switch (network) {
            case AdsInitializer.ADMOB:
                if (!AdsInitializer.isSet(admobId) || AdsInitializer.OFF.equals(admobEnabled)) {
                    onLoadFailed(backup);
                    return;
                }
                // Only the primary network's ad is loaded again after it is dismissed.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, admobId,
                        new AdRequest.Builder().build(),
                        backup ? new InterstitialHolder(this) : new InterstitialReloader(this));
                break;
            case AdsInitializer.UNITY:
                if (!AdsInitializer.isSet(unityId) || AdsInitializer.OFF.equals(unityEnabled)) {
                    onLoadFailed(backup);
                    return;
                }
                // The anonymous listeners capture backup, so a failure that arrives later still
                // knows which stage it belongs to.
                UnityAds.load(unityId, new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        // The placement id itself is stored, and show() recognises it by its
                        // String type.
                        loadedAd = placementId;
                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error,
                                                       String message) {
                        onLoadFailed(backup);
                    }
                });
                break;
            case AdsInitializer.MOPUB:
                if (!AdsInitializer.isSet(mopubId)) {
                    onLoadFailed(backup);
                    return;
                }
                // Each request makes a new MoPubInterstitial, whose listener is bound to this
                // stage's backup flag.
                MoPubInterstitial interstitial = new MoPubInterstitial(activity, mopubId);
                interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial ad) {
                        loadedAd = ad;
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
                        onLoadFailed(backup);
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial ad) {
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial ad) {
                    }
                });
                interstitial.load();
                break;
            default:
                // "none" or a network this app has no interstitial for.
                onLoadFailed(backup);
                break;
        }
    }

    /**
     * AdMob load callback of the secondary network. The loaded ad gets an InterstitialCallback, so
     * nothing is loaded after it is shown.
     */
    public static final class InterstitialHolder extends InterstitialAdLoadCallback {

        public final InterstitialAd ad;

        public InterstitialHolder(InterstitialAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
            // The secondary ad fills loadedAd, which onLoadFailed cleared when the primary failed.
            ad.loadedAd = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // true marks the secondary as failed, so onLoadFailed tries nothing further.
            ad.onLoadFailed(true);
        }
    }

    /**
     * AdMob load callback of the primary network. The loaded ad gets an AdMobDismissCallback, which
     * loads the next ad once the user closes this one; a failed load moves on to the secondary
     * network.
     */
    public static final class InterstitialReloader extends InterstitialAdLoadCallback {

        public final InterstitialAd ad;

        public InterstitialReloader(InterstitialAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
            ad.loadedAd = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new AdMobDismissCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // false sends onLoadFailed on to loadBackupAd, the only path into the secondary
            // network.
            ad.onLoadFailed(false);
        }
    }
}
