/*
 * Reacts to full-screen events of an interstitial reached through an
 * InterstitialAd.InterstitialHolder, clearing that holder's ad's loadedAd once the ad appears on
 * screen; dismissal and failure to show do nothing.
 */
package ads.init;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialCallback extends FullScreenContentCallback {

    /**
     * The ad whose loadedAd field is cleared is reached through this holder's ad field.
     */
    public final InterstitialAd.InterstitialHolder holder;

    public InterstitialCallback(InterstitialAd.InterstitialHolder i) {
        holder = i;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // A shown ad can't be reused, so drop the reference.
        holder.ad.loadedAd = null;
    }
}
