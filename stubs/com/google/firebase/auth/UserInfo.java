// Stand-in for Firebase Auth UserInfo: a sign-in provider's profile of a user.
package com.google.firebase.auth;

public interface UserInfo {

    String getDisplayName();
}
