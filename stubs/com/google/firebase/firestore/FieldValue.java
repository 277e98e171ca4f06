// Stand-in for Firebase Firestore: the write markers the app uses (server time, delete field).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public final class FieldValue {

    static final FieldValue DELETE = new FieldValue();
    static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    /** Removes the field (in update and merge writes). */
    @NonNull
    public static FieldValue delete() {
        return DELETE;
    }

    /** Stored as the Timestamp of the write. */
    @NonNull
    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
