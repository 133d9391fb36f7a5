// Stand-in for the MoPub SDK: always answers no fill.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    NETWORK_TIMEOUT,
    NETWORK_INVALID_STATE,
    UNSPECIFIED
}
