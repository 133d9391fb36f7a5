/*
 * Each read opens and parses the whole file again, so a caller that keeps the result, as the
 * Remote Config component does, sees edits only when it reads again.
 */
package stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The local data file shared by the Firebase stand-ins (Realtime Database and Remote Config; the
 * real SDKs are not served here and reach Google's servers). The system property
 * {@code firebase.data} names a JSON file; its key {@code database} holds the database tree and its
 * key {@code remoteConfig} the Remote Config values. With no property or no such file there is no
 * data: the stand-ins behave as offline.
 */
public final class FirebaseDataFile {
    public static final String PROPERTY = "firebase.data";

    private FirebaseDataFile() {
    }

    /** The file named by the system property, or null when it is unset. */
    public static String path() {
        return System.getProperty(PROPERTY);
    }

    /** Whether the file named by {@code path} can be read. */
    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * The value under {@code key} in the JSON object of the file (a JSONObject, JSONArray, String,
     * Number or Boolean), or null when the file or the key is absent. A file that is not a JSON
     * object fails with an IllegalStateException naming it.
     */
    public static Object read(String path, String key) {
        if (!exists(path)) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            Object value = new JSONObject(text).opt(key);
            return value == JSONObject.NULL ? null : value;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + PROPERTY + " file " + path + ": " + e.getMessage(), e);
        }
    }
}
