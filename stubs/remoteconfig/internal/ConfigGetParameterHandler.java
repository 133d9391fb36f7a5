package remoteconfig.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the parameter reader of the Firebase Remote Config SDK (not served here), under the
 * names that favorites.UpdateChecker uses: c holds the activated values, d the defaults, d(values,
 * key) reads one, e and f match the strings that read as true and as false, b(values) takes an
 * unchanging copy of the values and a(copy, key) is told that key was served from it (the SDK
 * tells its listeners; the stand-in has none).
 */
public final class ConfigGetParameterHandler {
    public static final Pattern e = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern f = Pattern.compile("^(|0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE);

    public final Map<String, String> c;
    public final Map<String, String> d;

    public ConfigGetParameterHandler(Map<String, String> activated, Map<String, String> defaults) {
        this.c = activated;
        this.d = defaults;
    }

    /** The value of key, or null when values has none. */
    public static String d(Map<String, String> values, String key) {
        return values == null ? null : values.get(key);
    }

    public static Map<String, String> b(Map<String, String> values) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public void a(Map<String, String> values, String key) {
    }
}
