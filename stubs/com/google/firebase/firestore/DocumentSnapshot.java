// Stand-in for Firestore's DocumentSnapshot (Firebase is not served here): a copy of one document's
// fields at the time it was read.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> fields;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        this.reference = reference;
        this.fields = fields == null ? null : new HashMap<>(fields);
    }

    public boolean exists() {
        return fields != null;
    }

    public String getId() {
        return reference.getId();
    }

    public Map<String, Object> getData() {
        return fields == null ? null : new HashMap<>(fields);
    }

    public Object get(String field) {
        // A dotted name is one key here; Firestore's get follows it into nested maps.
        return fields == null ? null : fields.get(field);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    public Double getDouble(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.doubleValue();
    }

    public Timestamp getTimestamp(String field) {
        return (Timestamp) get(field);
    }
}
