// Stand-in for the Unity Ads SDK: always answers no fill.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {

    private UnityAds() {
    }

    /** Initialisation completes at once; nothing is fetched. */
    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    /** Every load answers onUnityAdsFailedToLoad with NO_FILL, on the main looper. */
    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill");
            }
        });
    }

    /** Nothing was ever loaded, so every show answers onUnityAdsShowFailure with NOT_READY. */
    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement not ready");
            }
        });
    }

    /**
     * The real enums have more values, and the completion state has COMPLETED and SKIPPED.
     */
    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    /** How a shown ad ended; nothing is ever shown, so there is none. */
    public enum UnityAdsShowCompletionState {
    }
}
