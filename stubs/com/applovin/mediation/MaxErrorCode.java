// Stand-in for the AppLovin MAX SDK: always answers no fill.
package com.applovin.mediation;

public final class MaxErrorCode {

    public static final int NO_FILL = 204;

    private MaxErrorCode() {
    }
}
