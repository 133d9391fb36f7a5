package ads.init;

/**
 * Owner of a banner slot. A banner listener hides its container when its network fails and then
 * calls onBannerFailed, so the owner can move on to its next network.
 */
public abstract class InputContentHolder {

    /** Log tag of the owner. StartAppBannerListener reads it after a failed banner. */
    public String tag;

    /** Called by a banner listener after it hid the container of a network that failed. */
    public abstract void onBannerFailed();
}
