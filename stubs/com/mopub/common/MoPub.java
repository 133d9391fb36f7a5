// Stand-in for the MoPub SDK: always answers no fill.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MoPub {

    private static boolean sdkInitialized;

    private MoPub() {
    }

    /** Initialisation completes at once; the listener hears of it on the main looper. */
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                     final SdkInitializationListener sdkInitializationListener) {
        sdkInitialized = true;
        if (sdkInitializationListener != null) {
            new Handler(Looper.getMainLooper()).post(sdkInitializationListener::onInitializationFinished);
        }
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }
}
