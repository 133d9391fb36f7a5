// Stand-in for the MoPub SDK: always answers no fill.
package com.mopub.common;

public interface SdkInitializationListener {

    void onInitializationFinished();
}
