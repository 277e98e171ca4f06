// Stand-in for Firebase Firestore: the error of a failed Firestore operation.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    FirebaseFirestoreException(@NonNull String message) {
        super(message);
    }
}
