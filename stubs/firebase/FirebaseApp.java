/*
 * Unlike Firebase, whose getInstance throws until initializeApp has run, this makes the default
 * app on first use.
 */
package firebase;

import java.util.HashMap;
import java.util.Map;

import remoteconfig.RemoteConfigComponent;

/**
 * Stand-in for FirebaseApp of the Firebase SDK (not served here), under the names that
 * favorites.UpdateChecker uses: getInstance() is the default app, get(Class) one of its
 * components. Its only component is the Remote Config stand-in, remoteconfig.RemoteConfigComponent.
 */
public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp() {
        components.put(RemoteConfigComponent.class, new RemoteConfigComponent());
    }

    /** The default app. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }

    /** The component of the given class; an unknown class fails. */
    public <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            throw new IllegalArgumentException("No component " + type.getName());
        }
        return type.cast(component);
    }
}
