// Stand-in for the Start.io (StartApp) SDK: always answers no fill.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** A StartApp banner view: every loadAd answers onFailedToReceiveAd. */
public class Banner extends RelativeLayout {

    private final BannerListener bannerListener;

    public Banner(Activity activity, BannerListener bannerListener) {
        super(activity);
        this.bannerListener = bannerListener;
    }

    /**
     * Width and height are ignored.
     */
    public void loadAd(int width, int height) {
        // Answered on the main looper, like the SDK's callbacks.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerListener != null) {
                bannerListener.onFailedToReceiveAd(this);
            }
        });
    }
}
