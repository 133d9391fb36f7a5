package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for RemoteMessage of the Firebase Cloud Messaging SDK. The real SDK is served (on Maven
 * Central), but it needs the maker's Firebase project and registers with Google's servers, which
 * would send traffic off this machine. Here a message holds only data pairs: the stand-in
 * FirebaseMessagingService builds one from each Intent it is sent.
 */
public final class RemoteMessage {
    private final Map<String, String> data;

    /**
     * The real class has no constructor taking a Map; it is built with RemoteMessage.Builder.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification part: always null, as these messages have only data. */
    public Notification getNotification() {
        return null;
    }

    public static final class Notification {
    }
}
