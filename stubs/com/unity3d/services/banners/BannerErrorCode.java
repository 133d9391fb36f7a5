// Stand-in for the Unity Ads SDK: always answers no fill.
package com.unity3d.services.banners;

public enum BannerErrorCode {
    /**
     * The real enum has other codes too.
     */
    NO_FILL
}
