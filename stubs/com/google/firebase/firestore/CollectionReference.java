// Stand-in for Firebase Firestore: a collection of the in-memory store (a query without conditions).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.Random;

public class CollectionReference extends Query {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, none(), none());
    }

    /** A new document with an automatic 20-character id; nothing is written until the app sets it. */
    @NonNull
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return document(id.toString());
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        // Unlike Firestore, accepts empty paths and collection paths alike.
        return new DocumentReference(mFirestore, mPath + "/" + documentPath);
    }
}
