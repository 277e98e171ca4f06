// Stand-in for a Firebase Auth user: anonymous until a Google account is linked or signed in (see FirebaseAuth).
package com.google.firebase.auth;

import com.google.android.gms.auth.GoogleAccountsStandIn;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firebase's abstract FirebaseUser, this class is concrete and local: deleting and linking
 * go to the FirebaseAuth stub, not to a server.
 */
public class FirebaseUser {

    private final FirebaseAuth mAuth;
    private final String mUid;
    private boolean mAnonymous = true;
    private String mEmail;
    private String mDisplayName;
    private final List<UserInfo> mProviderData = new ArrayList<>();

    FirebaseUser(FirebaseAuth auth, String uid) {
        mAuth = auth;
        mUid = uid;
    }

    void setGoogleAccount(GoogleAccountsStandIn.GoogleAccount account) {
        mAnonymous = false;
        mEmail = account.email;
        mDisplayName = account.displayName;
        String googleName = account.displayName;
        mProviderData.add(() -> googleName);
    }

    public String getUid() {
        return mUid;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public List<? extends UserInfo> getProviderData() {
        return mProviderData;
    }

    public Task<Void> delete() {
        return mAuth.delete(this);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return mAuth.link(this, credential);
    }
}
