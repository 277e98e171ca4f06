// Stand-in for the one-tap SignInClient: offers the device's stand-in Google accounts (GoogleAccountsStandIn).
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAccountsStandIn;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.firebase.MainLooperTasks;

public class SignInClient {

    /** Action of the Intent behind the one-tap PendingIntent (the account chooser). */
    public static final String ACTION_BEGIN_SIGN_IN = "com.google.android.gms.auth.api.identity.BEGIN_SIGN_IN";

    private final Activity mActivity;

    SignInClient(Activity activity) {
        mActivity = activity;
    }

    /** Fails as the real one does when the device has no Google account to offer. */
    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        // Ignores the request, unlike the real client, which filters accounts by the options it
        // sets.
        return MainLooperTasks.run(() -> {
            if (!GoogleAccountsStandIn.hasAccounts()) {
                throw new ApiException(new Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential."));
            }
            Intent chooser = new Intent(ACTION_BEGIN_SIGN_IN).setPackage("com.google.android.gms");
            return new BeginSignInResult(PendingIntent.getActivity(mActivity, 0, chooser, PendingIntent.FLAG_IMMUTABLE));
        });
    }

    /** Reads the chooser's result data (GoogleAccountsStandIn.chooseAccount); no account chosen = CANCELED. */
    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        GoogleAccountsStandIn.GoogleAccount account = GoogleAccountsStandIn.fromResult(data);
        if (account == null) {
            throw new ApiException(new Status(CommonStatusCodes.CANCELED, "No account chosen."));
        }
        return new SignInCredential(account.idToken);
    }
}
