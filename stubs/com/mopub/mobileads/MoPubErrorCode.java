// Stand-in for the MoPub SDK: always answers no fill.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * The real enum has many more codes.
     */
    NO_FILL
}
