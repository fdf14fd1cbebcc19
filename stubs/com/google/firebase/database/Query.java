// Stand-in for Firebase Realtime Database's Query (firebase-database): ordered, limited single reads of the in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase db;
    final List<String> path;
    private String orderBy;
    private int limitLast = -1;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    /**
     * A second orderByChild call here replaces the first ordering, whereas Firebase throws when
     * two orderBy calls are combined.
     */
    public Query orderByChild(String child) {
        Query query = new Query(db, path);
        query.orderBy = child;
        query.limitLast = limitLast;
        return query;
    }

    /**
     * Any limit is accepted here, including zero, a negative number or a second limit that
     * replaces the first; Firebase throws IllegalArgumentException in each of these cases.
     */
    public Query limitToLast(int limit) {
        Query query = new Query(db, path);
        query.orderBy = orderBy;
        query.limitLast = limit;
        return query;
    }

    /** Reads the data once; the listener gets it on the main looper, as Firebase delivers it. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        // onCancelled is never called here, whereas Firebase calls it when the read fails, for
        // example when it is denied.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), read()));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Object read() {
        Object value = db.get(path);
        if (!(value instanceof Map) || (orderBy == null && limitLast < 0)) {
            return value;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (orderBy != null) {
            Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int c = compareValues(childValue(a.getValue()), childValue(b.getValue()));
                    return c != 0 ? c : FirebaseDatabase.KEYS.compare(a.getKey(), b.getKey());
                }
            });
        }
        if (limitLast >= 0 && children.size() > limitLast) {
            children = children.subList(children.size() - limitLast, children.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children) {
            result.put(e.getKey(), e.getValue());
        }
        return result.isEmpty() ? null : result;
    }

    private Object childValue(Object node) {
        for (String key : orderBy.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Firebase value order: null, false, true, numbers, strings, then objects. */
    private static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
