// Stand-in for GoogleSignIn (legacy Google sign-in): signs in the device's stand-in Google accounts (GoogleAccountsStandIn).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAccountsStandIn;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The activity and options are ignored here, whereas the real client is configured by
        // them.
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        GoogleAccountsStandIn.GoogleAccount account = GoogleAccountsStandIn.signedIn();
        return account == null ? null : new GoogleSignInAccount(account);
    }

    /** Reads the sign-in screen's result data (GoogleAccountsStandIn.chooseAccount); already complete, as the real one. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleAccountsStandIn.GoogleAccount account = GoogleAccountsStandIn.fromResult(data);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "No account chosen.")));
        }
        GoogleAccountsStandIn.setSignedIn(account.email);
        return Tasks.forResult(new GoogleSignInAccount(account));
    }
}
