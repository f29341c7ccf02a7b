// Stand-in for Firebase Firestore (not served here): an in-memory document store in one process.
// Documents are kept by collection and id; whole numbers are read back as Long and decimals as
// Double, as Firestore does; FieldValue.serverTimestamp() becomes a Timestamp when written; snapshot
// listeners are told of every change. Results are delivered through real play-services Tasks, so
// callbacks run on the main thread as with the real SDK.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Map<String, LinkedHashMap<String, Map<String, Object>>> collections = new HashMap<>();
    final List<DocumentReference.Watch> watches = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Nothing is cached on the device in this stand-in, so there is nothing to clear. */
    public Task<Void> clearPersistence() {
        // Always succeeds here; Firestore's fails while the instance is already in use.
        return Tasks.forResult(null);
    }

    synchronized LinkedHashMap<String, Map<String, Object>> documents(String collectionPath) {
        LinkedHashMap<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(collectionPath, documents);
        }
        return documents;
    }

    /** Tells every listener of the changed document, on the main thread. */
    void changed(String collectionPath, String id) {
        for (DocumentReference.Watch watch : new ArrayList<>(watches)) {
            if (watch.reference.collectionPath.equals(collectionPath) && watch.reference.getId().equals(id)) {
                new Handler(Looper.getMainLooper()).post(watch::fire);
            }
        }
    }

    /** Converts a written value to what Firestore stores and hands back. */
    static Object stored(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof FieldValue) {
            // Set to the local time at once; Firestore's local snapshots read a pending server
            // timestamp as null until the server answers.
            return com.google.firebase.Timestamp.now();
        }
        return value;
    }
}
