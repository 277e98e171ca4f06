// Stand-in for Firebase Auth AdditionalUserInfo: whether the sign-in created the user.
package com.google.firebase.auth;

public final class AdditionalUserInfo {

    private final boolean mNewUser;

    AdditionalUserInfo(boolean newUser) {
        mNewUser = newUser;
    }

    public boolean isNewUser() {
        return mNewUser;
    }
}
