// Stand-in for Firebase Auth AuthResult: the signed-in user and whether it was created by this sign-in.
package com.google.firebase.auth;

public final class AuthResult {

    private final FirebaseUser mUser;
    private final AdditionalUserInfo mAdditionalUserInfo;

    AuthResult(FirebaseUser user, boolean isNewUser) {
        mUser = user;
        mAdditionalUserInfo = new AdditionalUserInfo(isNewUser);
    }

    public FirebaseUser getUser() {
        return mUser;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return mAdditionalUserInfo;
    }
}
