/*
 * Hides a Unity banner's container and reports to its InputContentHolder through onBannerFailed
 * when the banner fails to load; click, leave-application and loaded events arrive but cause no
 * action.
 */
package ads.init;

import android.view.View;
import android.widget.RelativeLayout;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import java.util.Objects;

public final class UnityBannerListener implements BannerView.IListener {

    public final InputContentHolder owner;
    public final RelativeLayout container;

    public UnityBannerListener(InputContentHolder o, RelativeLayout l) {
        owner = o;
        container = l;
    }

    @Override
    public void onBannerClick(BannerView bannerView) {
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
        Objects.toString(bannerErrorInfo);
        // GONE takes the container out of layout so a failed banner leaves no empty strip; the
        // owner is called afterwards, with the container already hidden.
        container.setVisibility(View.GONE);
        owner.onBannerFailed();
    }

    @Override
    public void onBannerLeftApplication(BannerView bannerView) {
    }

    @Override
    public void onBannerLoaded(BannerView bannerView) {
    }
}
