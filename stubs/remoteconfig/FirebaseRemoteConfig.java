package remoteconfig;

import remoteconfig.internal.ConfigGetParameterHandler;

/**
 * Stand-in for FirebaseRemoteConfig of the Firebase SDK (not served here), under the names that
 * favorites.UpdateChecker uses: g holds the values, c(key) reads a string.
 */
public final class FirebaseRemoteConfig {
    public final ConfigGetParameterHandler g;

    public FirebaseRemoteConfig(ConfigGetParameterHandler handler) {
        this.g = handler;
    }

    /** The activated value, else the default, else "". */
    public String c(String key) {
        String value = ConfigGetParameterHandler.d(g.c, key);
        if (value == null) {
            value = ConfigGetParameterHandler.d(g.d, key);
        }
        return value != null ? value : "";
    }
}
