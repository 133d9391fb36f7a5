/*
 * Starts the SDKs of the ad networks a screen has chosen. A caller fills the fields through the
 * fluent methods or the setters, then calls initialize(), which hands each of the three network
 * names in turn to initializeNetwork. That method matches the name against the constants and
 * starts the matching SDK with the shared ids and testMode. A network whose id fails isSet is
 * passed over, but AdMob and AppLovin start even without one.
 */
package ads.init;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.UnityAds;

/**
 * Initialises the SDKs of the configured ad networks (primary, secondary and tertiary). The screens
 * set it up as Kotlin properties, through Java setters or as a fluent chain, then call initialize().
 */
public final class AdsInitializer {

    // Network names as stored under the "type" key of the ad settings.
    public static final String ADMOB = "admob";
    public static final String APPLOVIN = "applovin";
    public static final String APPLOVIN_MAX = "applovin_max";
    public static final String STARTAPP = "startapp";
    public static final String UNITY = "unity";
    public static final String MOPUB = "mopub";
    /**
     * NONE has no case of its own: initializeNetwork, and the banner and interstitial loaders,
     * send it to their default branch like any unknown name.
     */
    public static final String NONE = "none";

    /** The value that switches a setting off. It is also the default of the ids read raw from prefs. */
    public static final String OFF = "false";

    public final Activity activity;

    /**
     * The comparison is exact and case-sensitive, so "False", "0" or null still let initialize()
     * run.
     */
    private String initEnabled;
    private String primaryNetwork;
    private String secondaryNetwork;
    /**
     * tertiaryNetwork has a setter but no fluent method, so a fluent chain leaves it null and
     * initializeNetwork returns at once for it.
     */
    private String tertiaryNetwork;
    private String startAppId;
    private String unityGameId;
    private String applovinSdkKey;
    private String mopubConfigId;
    /**
     * testMode reaches only StartApp and Unity; AdMob, AppLovin and MoPub start the same either
     * way.
     */
    private boolean testMode;

    public AdsInitializer(Activity activity) {
        this.activity = activity;
    }

    /** An id or key can be used when it is present and not the "false" default. */
    static boolean isSet(String value) {
        // Examples: null, "" and "false" give false; "abc" and "False" give true, since the check
        // is exact.
        return value != null && !value.isEmpty() && !OFF.equals(value);
    }

    // Fluent style (PlayerWebActivity, YtbPlayerActivity).

    public AdsInitializer initEnabled(String initEnabled) {
        this.initEnabled = initEnabled;
        return this;
    }

    public AdsInitializer primaryNetwork(String primaryNetwork) {
        this.primaryNetwork = primaryNetwork;
        return this;
    }

    public AdsInitializer secondaryNetwork(String secondaryNetwork) {
        this.secondaryNetwork = secondaryNetwork;
        return this;
    }

    public AdsInitializer startAppId(String startAppId) {
        this.startAppId = startAppId;
        return this;
    }

    public AdsInitializer unityGameId(String unityGameId) {
        this.unityGameId = unityGameId;
        return this;
    }

    public AdsInitializer applovinSdkKey(String applovinSdkKey) {
        this.applovinSdkKey = applovinSdkKey;
        return this;
    }

    public AdsInitializer mopubConfigId(String mopubConfigId) {
        this.mopubConfigId = mopubConfigId;
        return this;
    }

    // Getters and setters (Kotlin properties in the All* screens, Java setters in PlayerActivity).

    public void setInitEnabled(String initEnabled) {
        this.initEnabled = initEnabled;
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

    public String getStartAppId() {
        return startAppId;
    }

    public void setStartAppId(String startAppId) {
        this.startAppId = startAppId;
    }

    public String getUnityGameId() {
        return unityGameId;
    }

    public void setUnityGameId(String unityGameId) {
        this.unityGameId = unityGameId;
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

    /**
     * Initialises each configured network. Only a state of "false" keeps the SDKs
     * uninitialised; the All* screens pass no state and always initialise.
     */
    public void initialize() {
        if (OFF.equals(initEnabled)) {
            return;
        }
        // Networks start in list order. The same name listed twice starts its SDK twice, because
        // nothing here records what already ran.
        initializeNetwork(primaryNetwork);
        initializeNetwork(secondaryNetwork);
        initializeNetwork(tertiaryNetwork);
    }

    private void initializeNetwork(String network) {
        if (network == null) {
            return;
        }
        // The match is exact, so "AdMob" or " admob" falls to default and starts nothing.
        switch (network) {
            case ADMOB:
                // AdMob takes no id here, so it starts whenever it is listed.
                MobileAds.initialize(activity);
                break;
            case APPLOVIN:
            case APPLOVIN_MAX:
                // Without a key passed here the SDK takes the one of the manifest.
                AppLovinSdk sdk = isSet(applovinSdkKey)
                        ? AppLovinSdk.getInstance(applovinSdkKey, new AppLovinSdkSettings(activity), activity)
                        : AppLovinSdk.getInstance(activity);
                sdk.initializeSdk();
                break;
            case STARTAPP:
                if (isSet(startAppId)) {
                    StartAppSDK.init(activity, startAppId, false);
                    // Test ads are switched after each init, so every initialisation applies the
                    // current testMode.
                    StartAppSDK.setTestAdsEnabled(testMode);
                }
                break;
            case UNITY:
                if (isSet(unityGameId)) {
                    UnityAds.initialize(activity, unityGameId, testMode);
                }
                break;
            case MOPUB:
                if (isSet(mopubConfigId)) {
                    // The null third argument registers no completion listener, so nothing here
                    // learns when MoPub is ready.
                    MoPub.initializeSdk(activity, new SdkConfiguration.Builder(mopubConfigId).build(), null);
                }
                break;
            default:
                // "none" or a network this app has no SDK for.
                break;
        }
    }
}
