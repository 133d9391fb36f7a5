/*
 * Forwards a failed attempt to show a Unity ad to the InterstitialAd it was built with by calling
 * its onShowFailed; clicks, starts and completions cause no action here.
 */
package ads.init;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class UnityShowListener implements IUnityAdsShowListener {

    public final InterstitialAd manager;

    public UnityShowListener(InterstitialAd m) {
        manager = m;
    }

    @Override
    public void onUnityAdsShowClick(String s) {
    }

    @Override
    public void onUnityAdsShowComplete(
            String s,
            UnityAds.UnityAdsShowCompletionState
            unityAdsShowCompletionState
    ) {
    }

    @Override
    public void onUnityAdsShowFailure(
            String s,
            UnityAds.UnityAdsShowError unityAdsShowError,
            String s1
    ) {
        // The placement id and error details in the arguments are not passed on; the manager
        // learns just that showing failed.
        manager.onShowFailed();
    }

    @Override
    public void onUnityAdsShowStart(String s) {
    }
}
