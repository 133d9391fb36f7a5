/*
 * Listens to a MoPub banner view and, when a banner request fails, hides the RelativeLayout
 * hosting it and calls onBannerFailed on the InputContentHolder it was given; clicks, loads,
 * expansion and collapse have no effect.
 */
package ads.init;

import android.view.View;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public final class MoPubBannerListener implements MoPubView.BannerAdListener {

    public final InputContentHolder owner;
    public final RelativeLayout container;

    public MoPubBannerListener(InputContentHolder o, RelativeLayout l) {
        owner = o;
        container = l;
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        // Handle the ad's click being clicked by a user here.  Not mandatory.
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // GONE rather than INVISIBLE removes the slot from layout, so nothing is left reserving
        // space for an ad that never arrived; the owner is then told with the container already
        // hidden.
        container.setVisibility(View.GONE);
        owner.onBannerFailed();
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        // Handle the ad loading being complete here.
    }
}
