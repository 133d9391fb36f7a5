// Stand-in support for the ad SDK stand-ins: the list of ad requests they received, in order.
package stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Every ad SDK stand-in adds one entry here per banner or interstitial request, such as
 * "admob banner" or "unity interstitial", so a test can see which networks were asked and in which
 * order. Tests clear it first.
 */
public final class AdRequests {

    public static final List<String> LOG = new ArrayList<>();

    private AdRequests() {
    }

    public static void record(String request) {
        LOG.add(request);
    }

    public static void clear() {
        LOG.clear();
    }
}
