// Stand-in for the AppLovin MAX SDK: always answers no fill.
package com.applovin.mediation;

public interface MaxError {

    int getCode();

    String getMessage();
}
