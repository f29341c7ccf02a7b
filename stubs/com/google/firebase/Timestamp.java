// Stand-in for Firebase's com.google.firebase.Timestamp (Firebase is not served here): a point in
// time as Firestore hands it back, with only the members this app calls.
package com.google.firebase;

import java.util.Date;

/**
 * Lacks Firebase's equals: two Timestamps of one instant are unequal here.
 */
public final class Timestamp implements Comparable<Timestamp> {
    private final Date date;

    public Timestamp(Date date) {
        this.date = new Date(date.getTime());
    }

    public static Timestamp now() {
        return new Timestamp(new Date());
    }

    public Date toDate() {
        return new Date(date.getTime());
    }

    @Override
    public int compareTo(Timestamp other) {
        return date.compareTo(other.date);
    }
}
