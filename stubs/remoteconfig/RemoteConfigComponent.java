/*
 * Each namespace's values are loaded once per value of the property, so they change only when the
 * property does; in Firebase they change when fetched values are activated.
 */
package remoteconfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import remoteconfig.internal.ConfigGetParameterHandler;
import stubs.FirebaseDataFile;

/**
 * Stand-in for the Remote Config component of the Firebase SDK (not served here), under the names
 * that favorites.UpdateChecker uses: get(namespace) gives the namespace's FirebaseRemoteConfig.
 * The activated values of every namespace are the key {@code remoteConfig} of the JSON file named
 * by the system property {@code firebase.data} (values as strings; no file, no values); there are
 * no defaults. The file is read again when the property's value has changed (for tests).
 */
public final class RemoteConfigComponent {
    private final Map<String, FirebaseRemoteConfig> configs = new HashMap<>();
    private String source;

    public synchronized FirebaseRemoteConfig get(String namespace) {
        String path = FirebaseDataFile.path();
        if (!Objects.equals(path, source)) {
            configs.clear();
            source = path;
        }
        FirebaseRemoteConfig config = configs.get(namespace);
        if (config == null) {
            config = new FirebaseRemoteConfig(new ConfigGetParameterHandler(load(path), new HashMap<String, String>()));
            configs.put(namespace, config);
        }
        return config;
    }

    private static Map<String, String> load(String path) {
        Map<String, String> values = new LinkedHashMap<>();
        Object node = FirebaseDataFile.read(path, "remoteConfig");
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                if (value != null && value != JSONObject.NULL) {
                    values.put(key, String.valueOf(value));
                }
            }
        }
        return values;
    }
}
