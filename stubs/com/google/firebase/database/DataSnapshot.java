package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the Realtime Database stand-in (see FirebaseDatabase): an unchanging copy of a node.
 * getValue(Class) reads a leaf as String, Boolean, Long or Integer (primitive classes as their
 * boxes): numbers and booleans convert to String, numeric or boolean strings back.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** The children in the node's order: by key, or the query's order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** The node at the relative path ("a/b" allowed); an absent one does not exist. */
    public DataSnapshot child(String path) {
        List<String> segments = Nodes.split(path);
        String childKey = segments.isEmpty() ? key : segments.get(segments.size() - 1);
        return new DataSnapshot(childKey, Nodes.at(value, segments));
    }

    /** The leaf's value as type, or null when absent; an inner node fails. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        // An inner node always fails in this stub, unlike Firebase, which maps a node onto a class
        // with matching fields.
        if (value instanceof Map) {
            throw cannotConvert(type);
        }
        Class<?> target = boxed(type);
        if (target.isInstance(value)) {
            return (T) value;
        }
        // Numbers and booleans become text here, and numeric strings become numbers below, where
        // Firebase throws on both.
        if (target == String.class) {
            return (T) String.valueOf(value);
        }
        if (target == Boolean.class) {
            // Firebase throws here on any string.
            if ("true".equals(value)) {
                return (T) Boolean.TRUE;
            }
            if ("false".equals(value)) {
                return (T) Boolean.FALSE;
            }
            throw cannotConvert(type);
        }
        Number number = number(type);
        if (target == Long.class) {
            return (T) Long.valueOf(number.longValue());
        }
        if (target == Integer.class) {
            return (T) Integer.valueOf(number.intValue());
        }
        throw cannotConvert(type);
    }

    private Number number(Class<?> type) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    return Double.parseDouble(text);
                } catch (NumberFormatException e2) {
                    throw cannotConvert(type);
                }
            }
        }
        throw cannotConvert(type);
    }

    /**
     * This stub throws IllegalArgumentException where Firebase throws its DatabaseException.
     */
    private IllegalArgumentException cannotConvert(Class<?> type) {
        return new IllegalArgumentException("Cannot convert the value of " + key + " ("
                + value.getClass().getSimpleName() + ") to " + type.getName());
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == long.class) {
            return Long.class;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        return type;
    }
}
