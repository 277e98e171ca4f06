// Stand-in for GoogleSignInOptions: the options the app builds (email, id token, scopes).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GoogleSignInOptions {

    /**
     * Empty defaults here, whereas the real DEFAULT_SIGN_IN already requests the user id and basic
     * profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null, new ArrayList<>());

    private final boolean mRequestEmail;
    private final String mServerClientId;
    private final List<Scope> mScopes;

    private GoogleSignInOptions(boolean requestEmail, String serverClientId, List<Scope> scopes) {
        mRequestEmail = requestEmail;
        mServerClientId = serverClientId;
        mScopes = scopes;
    }

    public static final class Builder {
        private boolean mRequestEmail;
        private String mServerClientId;
        private final List<Scope> mScopes;

        public Builder(GoogleSignInOptions options) {
            mRequestEmail = options.mRequestEmail;
            mServerClientId = options.mServerClientId;
            mScopes = new ArrayList<>(options.mScopes);
        }

        public Builder requestEmail() {
            mRequestEmail = true;
            return this;
        }

        /**
         * Any id is taken here, whereas the real builder rejects a second, different server client
         * id.
         */
        public Builder requestIdToken(String serverClientId) {
            mServerClientId = serverClientId;
            return this;
        }

        public Builder requestScopes(Scope... scopes) {
            mScopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mRequestEmail, mServerClientId, mScopes);
        }
    }
}
