// Stand-in for the one-tap SignInCredential: the chosen account's Google id token.
package com.google.android.gms.auth.api.identity;

public final class SignInCredential {

    private final String mGoogleIdToken;

    SignInCredential(String googleIdToken) {
        mGoogleIdToken = googleIdToken;
    }

    public String getGoogleIdToken() {
        return mGoogleIdToken;
    }
}
