// Stand-in for GoogleSignInClient: sign-in Intent, sign-out and revoke over GoogleAccountsStandIn.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.GoogleAccountsStandIn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.MainLooperTasks;

public class GoogleSignInClient {

    /** Action of the sign-in Intent (the account chooser). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms");
    }

    public Task<Void> signOut() {
        return MainLooperTasks.run(() -> {
            GoogleAccountsStandIn.setSignedIn(null);
            return null;
        });
    }

    public Task<Void> revokeAccess() {
        return signOut();
    }
}
