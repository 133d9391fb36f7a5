package ads.init;

import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * AppLovin MAX banner listener. The interface requires every callback, so the empty ones must
 * stay; only onAdLoadFailed acts.
 */
public final class MaxBannerListener implements MaxAdViewAdListener {

    public final InputContentHolder owner;
    public final RelativeLayout container;

    public MaxBannerListener(InputContentHolder o, RelativeLayout l) {
        owner = o;
        container = l;
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Required override. Not unnecessary.
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // A failed load hides the container and then calls the owner. This class never makes the
        // container visible again.
        container.setVisibility(View.GONE);
        owner.onBannerFailed();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        // Required override. Not unnecessary.
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Required override. Not unnecessary.
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        // Required override. Not unnecessary.
    }

    @Override
    public void onAdExpanded(final MaxAd ad) {
        // Required override. Not unnecessary.
    }

    @Override
    public void onAdCollapsed(final MaxAd ad) {
        // Required override. Not unnecessary.
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Required override. Not unnecessary.
    }
}
