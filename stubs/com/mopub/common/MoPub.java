// Stand-in for the MoPub SDK: always answers no fill.
package com.mopub.common;

import android.content.Context;

public final class MoPub {

    private MoPub() {
    }

    /** Nothing to fetch: the stand-in is ready at once. The app passes no listener. */
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                     SdkInitializationListener sdkInitializationListener) {
    }
}
