// Stand-in for Firestore's DocumentReference (Firebase is not served here): reads and writes one
// document of the in-memory store and lets listeners follow it.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        // Completes at once from memory, whereas Firestore's get may wait on the server.
        return Tasks.forResult(snapshot());
    }

    public Task<Void> set(Map<String, Object> data) {
        return write(data, false);
    }

    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        return write(data, options.merge);
    }

    /** Changes the named fields of an existing document; fails when there is none. */
    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore) {
            if (!firestore.documents(collectionPath).containsKey(id)) {
                return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + collectionPath + "/" + id));
            }
        }
        // Field names with dots are stored as written, where Firestore's update reads them as
        // nested paths.
        return write(data, true);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        Watch watch = new Watch(this, listener);
        synchronized (firestore) {
            firestore.watches.add(watch);
        }
        // The new listener hears the document as it is now; the others have already heard it.
        new Handler(Looper.getMainLooper()).post(watch::fire);
        return () -> {
            synchronized (firestore) {
                firestore.watches.remove(watch);
            }
        };
    }

    private Task<Void> write(Map<String, Object> data, boolean merge) {
        synchronized (firestore) {
            Map<String, Object> fields = firestore.documents(collectionPath).get(id);
            if (fields == null || !merge) {
                fields = new HashMap<>();
                firestore.documents(collectionPath).put(id, fields);
            }
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                // A map value replaces the stored one whole even with merge, where Firestore
                // merges nested fields.
                fields.put(entry.getKey(), FirebaseFirestore.stored(entry.getValue()));
            }
        }
        firestore.changed(collectionPath, id);
        return Tasks.forResult(null);
    }

    DocumentSnapshot snapshot() {
        synchronized (firestore) {
            return new DocumentSnapshot(this, firestore.documents(collectionPath).get(id));
        }
    }

    static final class Watch {
        final DocumentReference reference;
        private final EventListener<DocumentSnapshot> listener;

        Watch(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
            this.reference = reference;
            this.listener = listener;
        }

        void fire() {
            boolean active;
            synchronized (reference.firestore) {
                active = reference.firestore.watches.contains(this);
            }
            if (active) {
                listener.onEvent(reference.snapshot(), null);
            }
        }
    }
}
