// Stand-in for com.google.android.gms:play-services-auth (not served): One Tap request with the
// password and Google ID token options the app sets.
package com.google.android.gms.auth.api.identity;

/**
 * The Play services request is Parcelable and offers more options, such as a nonce and
 * auto-select. This stub keeps only the supported flags, the server client id and the account
 * filter.
 */
public class BeginSignInRequest {
    private final PasswordRequestOptions passwordRequestOptions;
    private final GoogleIdTokenRequestOptions googleIdTokenRequestOptions;

    BeginSignInRequest(PasswordRequestOptions password, GoogleIdTokenRequestOptions idToken) {
        this.passwordRequestOptions = password;
        this.googleIdTokenRequestOptions = idToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PasswordRequestOptions getPasswordRequestOptions() {
        return passwordRequestOptions;
    }

    public GoogleIdTokenRequestOptions getGoogleIdTokenRequestOptions() {
        return googleIdTokenRequestOptions;
    }

    public static final class Builder {
        private PasswordRequestOptions password = PasswordRequestOptions.builder().setSupported(false).build();
        private GoogleIdTokenRequestOptions idToken = GoogleIdTokenRequestOptions.builder().setSupported(false).build();

        public Builder setPasswordRequestOptions(PasswordRequestOptions options) {
            this.password = options;
            return this;
        }

        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
            this.idToken = options;
            return this;
        }

        public BeginSignInRequest build() {
            return new BeginSignInRequest(password, idToken);
        }
    }

    public static final class PasswordRequestOptions {
        private final boolean supported;

        PasswordRequestOptions(boolean supported) {
            this.supported = supported;
        }

        public static Builder builder() {
            return new Builder();
        }

        public boolean isSupported() {
            return supported;
        }

        public static final class Builder {
            private boolean supported;

            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            public PasswordRequestOptions build() {
                return new PasswordRequestOptions(supported);
            }
        }
    }

    public static final class GoogleIdTokenRequestOptions {
        private final boolean supported;
        private final String serverClientId;
        private final boolean filterByAuthorizedAccounts;

        GoogleIdTokenRequestOptions(boolean supported, String serverClientId, boolean filter) {
            this.supported = supported;
            this.serverClientId = serverClientId;
            this.filterByAuthorizedAccounts = filter;
        }

        public static Builder builder() {
            return new Builder();
        }

        public boolean isSupported() {
            return supported;
        }

        public String getServerClientId() {
            return serverClientId;
        }

        public boolean filterByAuthorizedAccounts() {
            return filterByAuthorizedAccounts;
        }

        public static final class Builder {
            private boolean supported;
            private String serverClientId;
            private boolean filterByAuthorizedAccounts = true;

            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            public Builder setServerClientId(String serverClientId) {
                this.serverClientId = serverClientId;
                return this;
            }

            public Builder setFilterByAuthorizedAccounts(boolean filter) {
                this.filterByAuthorizedAccounts = filter;
                return this;
            }

            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions(supported, serverClientId, filterByAuthorizedAccounts);
            }
        }
    }
}
