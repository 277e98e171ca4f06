// Stand-in for Google Identity (one-tap sign-in) entry point: hands out the stand-in SignInClient.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {

    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient(activity);
    }
}
