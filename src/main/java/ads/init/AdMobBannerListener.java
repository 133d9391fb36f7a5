package ads.init;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdMob banner listener for a FrameLayout slot. Only a failed load does anything; the other
 * callbacks are left empty.
 */
public final class AdMobBannerListener extends AdListener {

    public final InputContentHolder owner;
    public final FrameLayout container;

    public AdMobBannerListener(InputContentHolder o, FrameLayout l) {
        owner = o;
        container = l;
    }

    @Override
    public void onAdClicked() {
        // Code to be executed when the user clicks on an ad.
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Code to be executed when an ad request fails.
        container.setVisibility(View.GONE);
        // The container is hidden before the owner is told, so the empty slot is already gone when
        // onBannerFailed runs.
        owner.onBannerFailed();
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
    }

    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
    }
}
