package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/**
 * Part of the Realtime Database stand-in (see FirebaseDatabase): the node at a path, which can be
 * read as a Query and written.
 */
public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, false, null);
    }

    /** The path is split on "/"; empty segments are ignored. */
    public DatabaseReference child(String path) {
        return new DatabaseReference(database, Nodes.join(this.path, path));
    }

    /**
     * Replaces the node with value (a string, number or boolean, or null to remove it) and calls
     * the registered value listeners again. Fails when the database is offline.
     */
    public Task<Void> setValue(Object value) {
        if (!database.isOnline()) {
            return Tasks.forException(new Exception("Client is offline: no data file (system property firebase.data)"));
        }
        // Maps, lists and plain objects throw here, though the real SDK stores them.
        database.write(path, value);
        return Tasks.forResult(null);
    }
}
