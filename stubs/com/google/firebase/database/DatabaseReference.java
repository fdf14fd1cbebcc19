// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database): writes into the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    /** The reference at a relative path such as "scores" or "scores/uid". */
    public DatabaseReference child(String pathString) {
        // Keys are not checked, so '.', '#', '$', '[' and ']' are stored as given, where Firebase
        // throws DatabaseException for such a path.
        return new DatabaseReference(db, join(pathString));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the value here; null removes it. Objects are stored by their properties. */
    public Task<Void> setValue(Object value) {
        db.set(path, Mapper.toTree(value));
        return Tasks.forResult(null);
    }

    /** Sets each value at its relative path ("/scores/uid"), leaving the other children alone. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            values.put(join(e.getKey()), Mapper.toTree(e.getValue()));
        }
        for (Map.Entry<List<String>, Object> e : values.entrySet()) {
            db.set(e.getKey(), e.getValue());
        }
        return Tasks.forResult(null);
    }

    private List<String> join(String pathString) {
        List<String> full = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                full.add(key);
            }
        }
        return full;
    }
}
