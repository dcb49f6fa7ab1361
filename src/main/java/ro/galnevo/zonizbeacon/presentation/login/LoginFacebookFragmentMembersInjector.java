/*
 * Writes the given AnalyticsLogger into the analyticsManager field of a LoginFacebookFragment
 * instance.
 */
package ro.galnevo.zonizbeacon.presentation.login;

import ro.galnevo.zonizbeacon.util.AnalyticsLogger;

public final class LoginFacebookFragmentMembersInjector {
  public static void injectNavigator(LoginFacebookFragment instance, AnalyticsLogger analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
