// Stand-in for Firestore's FieldValue (Firebase is not served here): serverTimestamp() marks a field
// that the in-memory store sets to the time of the write.
package com.google.firebase.firestore;

public final class FieldValue {
    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue();
    }
}
