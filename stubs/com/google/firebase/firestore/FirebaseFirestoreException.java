// Stand-in for Firestore's FirebaseFirestoreException (Firebase is not served here).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    /**
     * Carries no error Code, unlike Firestore's exception.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
