/*
 * The caches are plain in-memory maps handed in by the caller; in Firebase each is a
 * ConfigCacheClient backed by disk.
 */
package remoteconfig.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the parameter reader of the Firebase Remote Config SDK (not served here), under the
 * names that favorites.UpdateChecker uses: activatedConfigsCache holds the activated values,
 * defaultConfigsCache the defaults, getStringFromCache(values, key) reads one, TRUE_REGEX and
 * FALSE_REGEX match the strings that read as true and as false, getConfigsFromCache(values) takes an
 * unchanging copy of the values and callListeners(copy, key) is told that key was served from it
 * (the SDK tells its listeners; the stand-in has none).
 */
public final class ConfigGetParameterHandler {
    public static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_REGEX = Pattern.compile("^(|0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE);

    public final Map<String, String> activatedConfigsCache;
    public final Map<String, String> defaultConfigsCache;

    public ConfigGetParameterHandler(Map<String, String> activated, Map<String, String> defaults) {
        this.activatedConfigsCache = activated;
        this.defaultConfigsCache = defaults;
    }

    /** The value of key, or null when values has none. */
    public static String getStringFromCache(Map<String, String> values, String key) {
        return values == null ? null : values.get(key);
    }

    public static Map<String, String> getConfigsFromCache(Map<String, String> values) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public void callListeners(Map<String, String> values, String key) {
    }
}
