/*
 * Hides the banner's container and notifies its owner through onBannerFailed when the AppLovin SDK
 * fails to deliver a banner ad; a received ad changes nothing here.
 */
package ads.init;

import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public final class AppLovinBannerListener implements AppLovinAdLoadListener {

    public final InputContentHolder owner;
    public final RelativeLayout container;

    public AppLovinBannerListener(InputContentHolder o, RelativeLayout l) {
        owner = o;
        container = l;
    }

    @Override
    public void adReceived(final AppLovinAd ad) {
    }

    @Override
    public void failedToReceiveAd(int i) {
        // Setting GONE drops the container from layout, so a failed banner leaves no blank gap on
        // screen.
        container.setVisibility(View.GONE);
        owner.onBannerFailed();
    }
}
