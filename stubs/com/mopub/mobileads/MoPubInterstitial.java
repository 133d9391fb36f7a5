// Stand-in for the MoPub SDK: always answers no fill.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A MoPub interstitial: every load answers onInterstitialFailed with NO_FILL, so it is never ready. */
public class MoPubInterstitial {

    private InterstitialAdListener interstitialAdListener;

    /**
     * The activity and ad unit id are ignored: every unit fails with NO_FILL.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public void load() {
        final InterstitialAdListener listener = interstitialAdListener;
        // Answered on the main looper, like the SDK's callbacks.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    /** Shows nothing and says so, as the SDK does for an interstitial that is not ready. */
    public boolean show() {
        return false;
    }

    public interface InterstitialAdListener {

        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
