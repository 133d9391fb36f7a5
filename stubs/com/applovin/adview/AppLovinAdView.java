// Stand-in for the AppLovin SDK: always answers no fill.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinErrorCodes;

/** An AppLovin banner view: every loadNextAd answers failedToReceiveAd(NO_FILL). */
public class AppLovinAdView extends RelativeLayout {

    private AppLovinAdLoadListener adLoadListener;

    public AppLovinAdView(AppLovinAdSize adSize, String zoneId, Context context) {
        // Size and zone are ignored in this stub, unlike the SDK's view, which loads ads for them.
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void loadNextAd() {
        final AppLovinAdLoadListener listener = adLoadListener;
        // Answered on the main looper, like the SDK's callbacks.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
            }
        });
    }
}
