// Stand-in for the AppLovin MAX SDK: always answers no fill.
package com.applovin.mediation;

/** Why a MAX ad failed; the app reads nothing from it. */
public interface MaxError {
}
