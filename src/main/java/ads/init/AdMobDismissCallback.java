package ads.init;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears the used ad when it is shown and starts the next load when it is dismissed.
 */
public final class AdMobDismissCallback extends FullScreenContentCallback {

    public final InterstitialAd.InterstitialReloader holder;

    public AdMobDismissCallback(InterstitialAd.InterstitialReloader i) {
        holder = i;
    }

    /**
     * The reload waits for dismissal, so a new load starts only after the user closes the current
     * ad.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        holder.ad.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        holder.ad.loadedAd = null;
    }
}
