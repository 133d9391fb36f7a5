/*
 * Reads the activated value, then the default, then "" as Firebase does, but unlike Firebase it
 * never tells listeners which value was served.
 */
package remoteconfig;

import remoteconfig.internal.ConfigGetParameterHandler;

/**
 * Stand-in for FirebaseRemoteConfig of the Firebase SDK (not served here), under the names that
 * favorites.UpdateChecker uses: getHandler holds the values, getString(key) reads a string.
 */
public final class FirebaseRemoteConfig {
    public final ConfigGetParameterHandler getHandler;

    public FirebaseRemoteConfig(ConfigGetParameterHandler handler) {
        this.getHandler = handler;
    }

    /** The activated value, else the default, else "". */
    public String getString(String key) {
        String value = ConfigGetParameterHandler.getStringFromCache(getHandler.activatedConfigsCache, key);
        if (value == null) {
            value = ConfigGetParameterHandler.getStringFromCache(getHandler.defaultConfigsCache, key);
        }
        return value != null ? value : "";
    }
}
