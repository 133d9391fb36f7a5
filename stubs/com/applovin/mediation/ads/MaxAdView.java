// Stand-in for the AppLovin MAX SDK: always answers no fill.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/** A MAX banner view: every loadAd answers onAdLoadFailed with NO_FILL. */
public class MaxAdView extends RelativeLayout {

    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxAdViewAdListener target = listener;
        // Empty here, unlike the SDK's MaxError, which gives getCode and getMessage.
        final MaxError noFill = new MaxError() {
        };
        // Answered on the main looper, like the SDK's callbacks.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onAdLoadFailed(adUnitId, noFill);
            }
        });
    }
}
