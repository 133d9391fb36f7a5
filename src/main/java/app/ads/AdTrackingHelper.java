/*
 * Holds the ad response and the load start time for a single ad load. It also maps a MoPub error
 * to a small numeric code and fills the load-duration and load-result macros in tracking URLs. The
 * caller must set loadStartTime before calling replaceTrackingMacros, which returns null until
 * then.
 */
package app.ads;

import android.net.Uri;
import android.os.SystemClock;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.MoPubError;
import com.mopub.network.AdResponse;

import java.util.ArrayList;
import java.util.List;

public final class AdTrackingHelper {

    public AdResponse adResponse;
    /**
     * Must be read from SystemClock.uptimeMillis, because the duration is measured against that
     * clock; null means no load has been timed.
     */
    public Long loadStartTime = null;

    public AdTrackingHelper(AdResponse adResponse) {
        Preconditions.checkNotNull(adResponse);
        this.adResponse = adResponse;
    }

    /**
     * Null maps to 1; MoPub int codes 0, 1 and 2 map to 1, 2 and 3, and any other code maps to 4.
     */
    public static int errorCodeOf(final MoPubError moPubError) {
        if (moPubError == null) {
            return 1;
        }
        int intCode = moPubError.getIntCode();
        int errorCode;
        switch(intCode) {
            case 0:
                errorCode = 1;
                break;
            case 1:
                errorCode = 2;
                break;
            case 2:
                errorCode = 3;
                break;
            default:
                errorCode = 4;
        }
        return errorCode;
    }

    // Fills in the load duration and load result macros; null when there is nothing to expand or no load start time.
    public final ArrayList<String> replaceTrackingMacros(String legacyResult, List<String> trackingUrls) {
        if (trackingUrls == null || trackingUrls.isEmpty() || loadStartTime == null) {
            return null;
        }
        ArrayList<String> expandedUrls = new ArrayList<>();

        for (String url : trackingUrls) {
            // Uptime is read again for each URL, so two URLs may get slightly different durations;
            // for example, a start of 1000 and an uptime of 1250 writes 250.
            url = url.replace("%%LOAD_DURATION_MS%%",
                    String.valueOf(SystemClock.uptimeMillis() - loadStartTime));
            url = url.replace("%%LOAD_RESULT%%", Uri.encode(legacyResult));

            expandedUrls.add(url);
        }
        return expandedUrls;
    }


}
