/*
 * Fills one banner slot per screen by trying up to three ad networks in turn. A caller sets the
 * network names and ids, then calls load(), which resets attempt and calls request for the primary
 * network. request either builds that network's view in its container, with a listener that holds
 * this object, or calls onBannerFailed at once. onBannerFailed increments attempt and picks the
 * next network, so a run of unusable networks passes through in one synchronous chain. attempt is
 * the shared state that tells onBannerFailed where the chain stands and tells request whether an
 * AdMob try is the last.
 */
package ads.init;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;
import com.startapp.sdk.ads.banner.Banner;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Banner of a screen. load() asks the primary network; each failure reaches onBannerFailed through
 * the network's listener, which moves on to the secondary and then the tertiary network. When every
 * network failed, the containers they used are hidden.
 */
public final class BannerAdConfig extends InputContentHolder {

    public final Activity activity;

    private String primaryNetwork;
    private String secondaryNetwork;
    private String tertiaryNetwork;
    private String admobBannerId;
    private String unityBannerId;
    private String startBannerId;
    private String appLovinBannerId;
    /**
     * mopubConfigId also serves as the MoPub banner's ad unit id in request().
     */
    private String mopubConfigId;
    private boolean testMode;

    /** 0 while the primary network is asked, 1 for the secondary, 2 for the tertiary. */
    private int attempt;

    public BannerAdConfig(Activity activity) {
        this.activity = activity;
        // tag is inherited from InputContentHolder and used in the log line once every network has
        // failed.
        tag = "BannerAdConfig";
    }

    public String getPrimaryNetwork() {
        return primaryNetwork;
    }

    public void setPrimaryNetwork(String primaryNetwork) {
        this.primaryNetwork = primaryNetwork;
    }

    public String getSecondaryNetwork() {
        return secondaryNetwork;
    }

    public void setSecondaryNetwork(String secondaryNetwork) {
        this.secondaryNetwork = secondaryNetwork;
    }

    public String getTertiaryNetwork() {
        return tertiaryNetwork;
    }

    public void setTertiaryNetwork(String tertiaryNetwork) {
        this.tertiaryNetwork = tertiaryNetwork;
    }

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public String getUnityBannerId() {
        return unityBannerId;
    }

    public void setUnityBannerId(String unityBannerId) {
        this.unityBannerId = unityBannerId;
    }

    public String getStartBannerId() {
        return startBannerId;
    }

    public void setStartBannerId(String startBannerId) {
        this.startBannerId = startBannerId;
    }

    public String getAppLovinBannerId() {
        return appLovinBannerId;
    }

    public void setAppLovinBannerId(String appLovinBannerId) {
        this.appLovinBannerId = appLovinBannerId;
    }

    public String getMopubConfigId() {
        return mopubConfigId;
    }

    public void setMopubConfigId(String mopubConfigId) {
        this.mopubConfigId = mopubConfigId;
    }

    public boolean getTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /** Starts with the primary network. */
    public void load() {
        // The reset lets load() run again on the same object. After a full failure attempt is 3,
        // so without the reset the next failure would reach 4 and only log, never trying the
        // secondary network.
        attempt = 0;
        request(primaryNetwork);
    }

    /** The network just asked failed (or could not be asked): move on to the next one. */
    @Override
    public void onBannerFailed() {
        // Trace: a primary of "none" gives attempt 1, and the secondary is asked. A secondary with
        // no container gives 2, and the tertiary is asked. A failing tertiary gives 3 and only the
        // log line. Networks that fail synchronously recurse through request, at most three levels
        // deep.
        attempt++;
        if (attempt == 1) {
            request(secondaryNetwork);
        } else if (attempt == 2) {
            request(tertiaryNetwork);
        } else {
            Log.d(tag, "No banner from any network");
        }
    }

    /**
     * Asks one network for a banner in its container. A network without its container in the
     * layout, without an id, or named "none" is skipped like a failed one.
     */
    private void request(String network) {
        // A null name, as for an unset tertiary network, counts as a failure so the chain still
        // advances.
        if (network == null) {
            onBannerFailed();
            return;
        }
        switch (network) {
            case AdsInitializer.ADMOB: {
                // The container is looked up by id name at run time, so a layout without it simply
                // skips AdMob.
                FrameLayout container = findContainer("admob_banner_view_container");
                if (container == null || !AdsInitializer.isSet(admobBannerId)) {
                    onBannerFailed();
                    return;
                }
                AdView adView = new AdView(activity);
                adView.setAdUnitId(admobBannerId);
                adView.setAdSize(AdSize.BANNER);
                // The tertiary network has none after it, so its listener only hides the container.
                if (attempt == 2) {
                    adView.setAdListener(new AdMobContainerListener(container));
                } else {
                    adView.setAdListener(new AdMobBannerListener(this, container));
                }
                // removeAllViews clears any view left by an earlier attempt or load, so the
                // container holds only the new banner.
                container.removeAllViews();
                container.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
                break;
            }
            case AdsInitializer.APPLOVIN: {
                // APPLOVIN and APPLOVIN_MAX share this container and appLovinBannerId; only the
                // view class and the listener type differ.
                RelativeLayout container = findContainer("applovin_banner_view_container");
                if (container == null || !AdsInitializer.isSet(appLovinBannerId)) {
                    onBannerFailed();
                    return;
                }
                AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, appLovinBannerId, activity);
                adView.setAdLoadListener(new AppLovinBannerListener(this, container));
                container.removeAllViews();
                container.addView(adView);
                adView.loadNextAd();
                break;
            }
            case AdsInitializer.APPLOVIN_MAX: {
                RelativeLayout container = findContainer("applovin_banner_view_container");
                if (container == null || !AdsInitializer.isSet(appLovinBannerId)) {
                    onBannerFailed();
                    return;
                }
                MaxAdView adView = new MaxAdView(appLovinBannerId, activity);
                adView.setListener(new MaxBannerListener(this, container));
                container.removeAllViews();
                container.addView(adView);
                adView.loadAd();
                break;
            }
            case AdsInitializer.STARTAPP: {
                // StartApp places banners by the app id given to the SDK; the banner id only
                // switches them on.
                RelativeLayout container = findContainer("startapp_banner_view_container");
                if (container == null || !AdsInitializer.isSet(startBannerId)) {
                    onBannerFailed();
                    return;
                }
                Banner banner = new Banner(activity, new StartAppBannerListener(this, container));
                container.removeAllViews();
                container.addView(banner);
                // 320 by 50 is passed as the banner size, the same pair Unity gets below.
                banner.loadAd(320, 50);
                break;
            }
            case AdsInitializer.UNITY: {
                RelativeLayout container = findContainer("unity_banner_view_container");
                if (container == null || !AdsInitializer.isSet(unityBannerId)) {
                    onBannerFailed();
                    return;
                }
                BannerView bannerView = new BannerView(activity, unityBannerId, new UnityBannerSize(320, 50));
                bannerView.setListener(new UnityBannerListener(this, container));
                container.removeAllViews();
                container.addView(bannerView);
                bannerView.load();
                break;
            }
            case AdsInitializer.MOPUB: {
                RelativeLayout container = findContainer("mopub_banner_view_container");
                if (container == null || !AdsInitializer.isSet(mopubConfigId)) {
                    onBannerFailed();
                    return;
                }
                MoPubView moPubView = new MoPubView(activity);
                moPubView.setAdUnitId(mopubConfigId);
                moPubView.setBannerAdListener(new MoPubBannerListener(this, container));
                container.removeAllViews();
                container.addView(moPubView);
                moPubView.loadAd();
                break;
            }
            default:
                // "none" or a network this app has no banner for.
                onBannerFailed();
                break;
        }
    }

    /** The container view with the given id name in the activity's layout, or null when it has none. */
    private <T extends View> T findContainer(String name) {
        // getIdentifier returns 0 when the package defines no id of that name. Resolving the id by
        // name lets one class serve layouts that lack some of the containers.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) {
            return null;
        }
        // findViewById returns null when the current layout has no such view. The result is cast
        // unchecked to T, so a view of another class under that id throws ClassCastException where
        // the caller assigns it.
        return activity.findViewById(id);
    }
}
