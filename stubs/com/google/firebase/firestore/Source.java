// Stand-in for Firebase Firestore: where a get() reads from (the in-memory store has only the server).
package com.google.firebase.firestore;

public enum Source {
    SERVER
}
