// Stand-in for com.google.android.gms:play-services-auth (not served): request to save a password.
package com.google.android.gms.auth.api.identity;

public class SavePasswordRequest {
    private final SignInPassword signInPassword;

    SavePasswordRequest(SignInPassword signInPassword) {
        this.signInPassword = signInPassword;
    }

    public static Builder builder() {
        return new Builder();
    }

    public SignInPassword getSignInPassword() {
        return signInPassword;
    }

    public static final class Builder {
        private SignInPassword signInPassword;

        public Builder setSignInPassword(SignInPassword signInPassword) {
            this.signInPassword = signInPassword;
            return this;
        }

        public SavePasswordRequest build() {
            return new SavePasswordRequest(signInPassword);
        }
    }
}
