/*
 * Shows a StartApp banner's container when an ad arrives, and hides it and notifies the owner
 * through onBannerFailed when no ad is received; impressions and clicks are ignored.
 */
package ads.init;

import android.view.View;
import android.widget.RelativeLayout;

import com.startapp.sdk.ads.banner.BannerListener;

public final class StartAppBannerListener implements BannerListener {

    public final InputContentHolder owner;
    public final RelativeLayout container;

    public StartAppBannerListener(InputContentHolder o, RelativeLayout l) {
        owner = o;
        container = l;
    }

    @Override
    public void onReceiveAd(View view) {
        // Show the banner container.
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes the VISIBLE state set by onReceiveAd, using GONE so a failed request takes no layout
     * space, then tells the owner.
     */
    @Override
    public void onFailedToReceiveAd(View view) {
        container.setVisibility(View.GONE);
        owner.onBannerFailed();
        String tag = owner.tag;
    }

    @Override
    public void onImpression(View view) {
    }

    @Override
    public void onClick(View view) {
        // Called when advertisement is clicked.
    }
}
