package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for FirebaseMessaging of the Firebase Cloud Messaging SDK. The real SDK is served (on
 * Maven Central), but it needs the maker's Firebase project and registers with Google's servers,
 * which would send traffic off this machine. Topic subscriptions are only recorded in this
 * process; getTopics() reads them (for tests).
 */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Records the topic; the task has already succeeded. */
    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            // Any string is recorded; the real SDK throws IllegalArgumentException for an invalid
            // topic name.
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    /** The topics subscribed to so far, in order. */
    public Set<String> getTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
        }
    }
}
