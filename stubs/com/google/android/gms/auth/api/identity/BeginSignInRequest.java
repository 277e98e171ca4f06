// Stand-in for the one-tap BeginSignInRequest: holds the Google id token options the app builds.
package com.google.android.gms.auth.api.identity;

public final class BeginSignInRequest {

    /**
     * Stored but never exposed here, unlike the real request's getGoogleIdTokenRequestOptions().
     */
    private final GoogleIdTokenRequestOptions mGoogleIdTokenRequestOptions;

    private BeginSignInRequest(GoogleIdTokenRequestOptions options) {
        mGoogleIdTokenRequestOptions = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Null until set here, whereas the real builder starts with unsupported id token options.
         */
        private GoogleIdTokenRequestOptions mOptions;

        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
            mOptions = options;
            return this;
        }

        public BeginSignInRequest build() {
            return new BeginSignInRequest(mOptions);
        }
    }

    public static final class GoogleIdTokenRequestOptions {
        /**
         * Kept without getters here, unlike the real options' isSupported, getServerClientId and
         * filterByAuthorizedAccounts.
         */
        private final boolean mSupported;
        private final String mServerClientId;
        private final boolean mFilterByAuthorizedAccounts;

        private GoogleIdTokenRequestOptions(boolean supported, String serverClientId, boolean filterByAuthorizedAccounts) {
            mSupported = supported;
            mServerClientId = serverClientId;
            mFilterByAuthorizedAccounts = filterByAuthorizedAccounts;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private boolean mSupported;
            private String mServerClientId;
            private boolean mFilterByAuthorizedAccounts = true;

            public Builder setSupported(boolean supported) {
                mSupported = supported;
                return this;
            }

            public Builder setServerClientId(String serverClientId) {
                mServerClientId = serverClientId;
                return this;
            }

            public Builder setFilterByAuthorizedAccounts(boolean filterByAuthorizedAccounts) {
                mFilterByAuthorizedAccounts = filterByAuthorizedAccounts;
                return this;
            }

            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions(mSupported, mServerClientId, mFilterByAuthorizedAccounts);
            }
        }
    }
}
