// Stand-in for the Unity Ads SDK: always answers no fill.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** A Unity banner view: every load answers onBannerFailedToLoad with NO_FILL. */
public class BannerView extends RelativeLayout {

    private final String placementId;
    private IListener listener;

    /**
     * The size is ignored; no ad is ever placed in the view.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        final IListener target = listener;
        // Answered on the main looper, like the SDK's callbacks.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onBannerFailedToLoad(this, new BannerErrorInfo("No fill for placement " + placementId,
                        BannerErrorCode.NO_FILL));
            }
        });
    }

    public interface IListener {

        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
