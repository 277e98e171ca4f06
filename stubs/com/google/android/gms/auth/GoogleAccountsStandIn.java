// Stand-in for the device's Google accounts (the host has no Google Play services): test hooks and the account table the sign-in stand-ins read.
package com.google.android.gms.auth;

import android.content.Intent;


import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAccountsStandIn {

    /** Extra of the result Intent of a sign-in screen: the email of the chosen account. */
    public static final String EXTRA_ACCOUNT_EMAIL = "com.google.android.gms.auth.standin.ACCOUNT_EMAIL";

    /** A Google account on the device. */
    public static final class GoogleAccount {
        public final String email;
        public final String displayName;
        public final String googleId;
        public final String idToken;

        GoogleAccount(String email, String displayName) {
            this.email = email;
            this.displayName = displayName;
            this.googleId = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            // The id token is a plain string, not a signed JWT as Google issues.
            this.idToken = "standin-id-token." + googleId;
        }
    }

    private static final Map<String, GoogleAccount> sAccounts = new LinkedHashMap<>();
    private static String sSignedInEmail;

    private GoogleAccountsStandIn() {
    }

    /** Test hook: puts a Google account on the device; returns its Google id token. */
    public static synchronized String addAccount(String email, String displayName) {
        GoogleAccount account = new GoogleAccount(email, displayName);
        sAccounts.put(email, account);
        return account.idToken;
    }

    /** Test hook: the result data a sign-in screen returns when the user picks this account. */
    public static Intent chooseAccount(String email) {
        return new Intent().putExtra(EXTRA_ACCOUNT_EMAIL, email);
    }

    /** Test hook: no accounts, nobody signed in with GoogleSignIn. */
    public static synchronized void reset() {
        sAccounts.clear();
        sSignedInEmail = null;
    }

    public static synchronized boolean hasAccounts() {
        return !sAccounts.isEmpty();
    }

    /** The account a sign-in screen's result data names, or null (dialog closed, no such account). */
    public static synchronized GoogleAccount fromResult(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ACCOUNT_EMAIL) == null) return null;
        return sAccounts.get(data.getStringExtra(EXTRA_ACCOUNT_EMAIL));
    }

    public static synchronized GoogleAccount forIdToken(String idToken) {
        for (GoogleAccount account : sAccounts.values()) {
            if (account.idToken.equals(idToken)) return account;
        }
        return null;
    }

    /** The account signed in through GoogleSignIn, or null. */
    public static synchronized GoogleAccount signedIn() {
        return sSignedInEmail == null ? null : sAccounts.get(sSignedInEmail);
    }

    public static synchronized void setSignedIn(String email) {
        sSignedInEmail = email;
    }

}
