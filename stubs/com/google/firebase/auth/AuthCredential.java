// Stand-in for Firebase Auth AuthCredential: a Google id token (see GoogleAuthProvider).
package com.google.firebase.auth;

public class AuthCredential {

    final String mIdToken;

    AuthCredential(String idToken) {
        mIdToken = idToken;
    }
}
