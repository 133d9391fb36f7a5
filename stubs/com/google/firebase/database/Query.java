package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Part of the Realtime Database stand-in (see FirebaseDatabase): a read of the node at a path,
 * optionally with its children ordered by a child key (Firebase's order: children without the key
 * first, then false, true, numbers ascending, strings ascending, objects; ties by key) and
 * filtered to those whose ordered value equals a given one.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final boolean filtered;
    private final String equalValue;

    Query(FirebaseDatabase database, List<String> path, String orderBy, boolean filtered, String equalValue) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, filtered, equalValue);
    }

    /**
     * Keeps the children whose ordered child, as a string, equals value; a null value keeps the
     * children that lack it. Without orderByChild the children's keys are compared.
     */
    public Query equalTo(String value) {
        return new Query(database, path, orderBy, true, value);
    }

    /** Called now (posted) and again after every write, until removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    /** Stops calls to the listener, however often and wherever it was added. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener);
    }

    /** Succeeds with the current snapshot; fails when the database is offline. */
    public Task<DataSnapshot> get() {
        if (!database.isOnline()) {
            return Tasks.forException(new Exception("Client is offline: no data file (system property firebase.data)"));
        }
        return Tasks.forResult(snapshot());
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    DataSnapshot snapshot() {
        Object node = database.read(path);
        if (orderBy == null && !filtered) {
            return new DataSnapshot(key(), node);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, Object> child = (Map.Entry<String, Object>) entry;
                if (!filtered || Objects.equals(equalValue, orderedValue(child))) {
                    children.add(child);
                }
            }
        }
        if (orderBy != null) {
            final List<String> orderPath = Nodes.split(orderBy);
            // The children come in key order, and the sort is stable, so ties stay in key order.
            Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    return Nodes.compareValues(Nodes.at(a.getValue(), orderPath), Nodes.at(b.getValue(), orderPath));
                }
            });
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            result.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(key(), result.isEmpty() ? null : result);
    }

    /** The compared value of a child as a string: its ordered child's leaf value, or its key. */
    private String orderedValue(Map.Entry<String, Object> child) {
        if (orderBy == null) {
            // Without orderByChild the real SDK compares priorities, not keys.
            return child.getKey();
        }
        Object value = Nodes.at(child.getValue(), Nodes.split(orderBy));
        // Numbers and booleans match as text here, so 5 matches "5"; the real SDK compares typed
        // values and would not.
        return value == null || value instanceof Map ? null : String.valueOf(value);
    }
}
