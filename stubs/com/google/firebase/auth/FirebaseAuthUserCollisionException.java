// Stand-in for Firebase Auth's collision error: the Google account already belongs to another user.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthUserCollisionException extends FirebaseException {

    FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
