package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import stubs.FirebaseDataFile;

/**
 * Stand-in for the Firebase Realtime Database SDK (not served here; the real one needs the maker's
 * Firebase project and Google's servers). Only the members the app calls, under the real names.
 *
 * <p>The data is one JSON tree: the key {@code database} of the JSON file named by the system
 * property {@code firebase.data} (see stubs.FirebaseDataFile). With no property or no file the
 * database is offline: value listeners never fire, {@code get()} and {@code setValue()} fail.
 * Value listeners are called on the main looper; {@code addValueEventListener} listeners stay
 * registered until removed and are called again after a {@code setValue} at, above or below their
 * path. Writes stay in memory.
 *
 * <p>For tests: {@link #getInstance()} re-reads the file whenever the value of the property has
 * changed since the last call (then it is a new instance, and listeners of the old one no longer
 * fire), so each test gives its own file, e.g. from a TemporaryFolder, and sets the property
 * before the screen under test starts. Calls on the main looper need it idled
 * (shadowOf(getMainLooper()).idle()).
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final String source;
    private final boolean online;
    private Object root;
    private final List<Query> liveQueries = new ArrayList<>();
    private final List<ValueEventListener> liveListeners = new ArrayList<>();

    private FirebaseDatabase(String source) {
        this.source = source;
        this.online = FirebaseDataFile.exists(source);
        this.root = online ? Nodes.fromJson(FirebaseDataFile.read(source, "database")) : null;
    }

    public static synchronized FirebaseDatabase getInstance() {
        String source = FirebaseDataFile.path();
        if (instance == null || !Objects.equals(instance.source, source)) {
            instance = new FirebaseDatabase(source);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** The path is split on "/"; empty segments are ignored. */
    public DatabaseReference getReference(String path) {
        // Keys with '.', '#', '$', '[' or ']' pass here; the real SDK rejects such a path with an
        // exception.
        return new DatabaseReference(this, Nodes.split(path));
    }

    boolean isOnline() {
        return online;
    }

    synchronized Object read(List<String> path) {
        return Nodes.at(root, path);
    }

    void write(List<String> path, Object value) {
        List<Query> queries;
        List<ValueEventListener> listeners;
        synchronized (this) {
            root = Nodes.put(root, path, 0, Nodes.fromJava(value));
            queries = new ArrayList<>(liveQueries);
            listeners = new ArrayList<>(liveListeners);
        }
        for (int i = 0; i < queries.size(); i++) {
            List<String> watched = queries.get(i).path;
            int common = Math.min(watched.size(), path.size());
            // Any write on the same branch calls the listener again, even one that leaves its
            // value unchanged; the real SDK raises no event then.
            if (watched.subList(0, common).equals(path.subList(0, common))) {
                deliver(queries.get(i), listeners.get(i));
            }
        }
    }

    void listen(Query query, ValueEventListener listener) {
        synchronized (this) {
            liveQueries.add(query);
            liveListeners.add(listener);
        }
        deliver(query, listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        for (int i = liveListeners.size() - 1; i >= 0; i--) {
            if (liveListeners.get(i) == listener) {
                liveQueries.remove(i);
                liveListeners.remove(i);
            }
        }
    }

    /** Posts the query's current snapshot to the listener on the main looper; nothing when offline. */
    void deliver(final Query query, final ValueEventListener listener) {
        if (!online) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(query.snapshot());
            }
        });
    }
}
