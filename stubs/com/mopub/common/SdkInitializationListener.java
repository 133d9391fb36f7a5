// Stand-in for the MoPub SDK: always answers no fill.
package com.mopub.common;

/** Hears that initialisation finished; the app passes none. */
public interface SdkInitializationListener {
}
