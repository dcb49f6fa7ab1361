/*
 * Stores the given GoogleSignInUseCase in the loginWithGoogleUseCase field of a RegisterActivity
 * instance.
 */
package ro.galnevo.zonizbeacon.presentation.login;

import app.auth.GoogleSignInUseCase;

public final class RegisterActivityMembersInjector {
  public static void injectHelper(RegisterActivity instance, GoogleSignInUseCase googleSignInUseCase) {
    instance.loginWithGoogleUseCase = googleSignInUseCase;
  }
}
