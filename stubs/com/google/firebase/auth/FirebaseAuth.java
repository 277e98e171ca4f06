// Stand-in for Firebase Auth: in-memory users (anonymous or Google), written for this app's calls; Tasks complete on the main looper.
package com.google.firebase.auth;

import com.google.android.gms.auth.GoogleAccountsStandIn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.MainLooperTasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> mUsers = new HashMap<>();
    private final Map<String, String> mUidByGoogleId = new HashMap<>();
    private FirebaseUser mCurrentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Test hook: no users, nobody signed in. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.mUsers.clear();
            INSTANCE.mUidByGoogleId.clear();
            INSTANCE.mCurrentUser = null;
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public synchronized String getUid() {
        return mCurrentUser == null ? null : mCurrentUser.getUid();
    }

    /** A new anonymous user with a new id becomes the current user. */
    public Task<AuthResult> signInAnonymously() {
        return MainLooperTasks.run(() -> {
            synchronized (this) {
                // Each call makes a new user here, whereas real Firebase Auth returns the current
                // anonymous user when one is already signed in.
                FirebaseUser user = new FirebaseUser(this, newUid());
                mUsers.put(user.getUid(), user);
                mCurrentUser = user;
                return new AuthResult(user, true);
            }
        });
    }

    /** Signs in the Google account of the credential: its user, or a new one the first time. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return MainLooperTasks.run(() -> {
            synchronized (this) {
                GoogleAccountsStandIn.GoogleAccount account = googleAccount(credential);
                String uid = mUidByGoogleId.get(account.googleId);
                boolean isNewUser = uid == null;
                FirebaseUser user;
                if (isNewUser) {
                    user = new FirebaseUser(this, newUid());
                    user.setGoogleAccount(account);
                    mUsers.put(user.getUid(), user);
                    mUidByGoogleId.put(account.googleId, user.getUid());
                } else {
                    user = mUsers.get(uid);
                }
                mCurrentUser = user;
                return new AuthResult(user, isNewUser);
            }
        });
    }

    public synchronized void signOut() {
        mCurrentUser = null;
    }

    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        return MainLooperTasks.run(() -> {
            synchronized (this) {
                GoogleAccountsStandIn.GoogleAccount account = googleAccount(credential);
                String linkedUid = mUidByGoogleId.get(account.googleId);
                if (linkedUid != null && !linkedUid.equals(user.getUid())) {
                    throw new FirebaseAuthUserCollisionException(
                            "This credential is already associated with a different user account.");
                }
                if (!user.isAnonymous()) {
                    // This is a plain FirebaseException here; the real error is a
                    // FirebaseAuthException with code ERROR_PROVIDER_ALREADY_LINKED.
                    throw new FirebaseException("User has already been linked to the given provider.");
                }
                user.setGoogleAccount(account);
                mUidByGoogleId.put(account.googleId, user.getUid());
                return new AuthResult(user, false);
            }
        });
    }

    Task<Void> delete(FirebaseUser user) {
        return MainLooperTasks.run(() -> {
            synchronized (this) {
                // Deletion never fails here, whereas the real call can fail with
                // FirebaseAuthRecentLoginRequiredException when the sign-in is not recent.
                mUsers.remove(user.getUid());
                mUidByGoogleId.values().remove(user.getUid());
                if (mCurrentUser == user) mCurrentUser = null;
                return null;
            }
        });
    }

    private static GoogleAccountsStandIn.GoogleAccount googleAccount(AuthCredential credential) throws FirebaseException {
        GoogleAccountsStandIn.GoogleAccount account = GoogleAccountsStandIn.forIdToken(credential.mIdToken);
        if (account == null) {
            // This is a plain FirebaseException here; real Firebase Auth throws
            // FirebaseAuthInvalidCredentialsException for a malformed credential.
            throw new FirebaseException("The supplied auth credential is malformed or has expired.");
        }
        return account;
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
