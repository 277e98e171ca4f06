// Stand-in for GoogleSignInAccount: a signed-in stand-in Google account (GoogleAccountsStandIn).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.GoogleAccountsStandIn;

/**
 * Offers only the display name and account, unlike the SDK's email and id getters.
 */
public class GoogleSignInAccount {

    private final GoogleAccountsStandIn.GoogleAccount mAccount;

    GoogleSignInAccount(GoogleAccountsStandIn.GoogleAccount account) {
        mAccount = account;
    }

    public String getDisplayName() {
        return mAccount.displayName;
    }

    public Account getAccount() {
        return new Account(mAccount.email, "com.google");
    }
}
