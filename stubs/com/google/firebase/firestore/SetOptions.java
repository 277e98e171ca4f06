// Stand-in for Firebase Firestore: option of DocumentReference.set (merge is the only one the app uses).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public final class SetOptions {

    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    @NonNull
    public static SetOptions merge() {
        return MERGE;
    }
}
