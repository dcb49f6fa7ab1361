/*
 * Assigns the given AnalyticsLogger to the analyticsManager field of a LoginEmailFragment
 * instance.
 */
package ro.galnevo.zonizbeacon.presentation.login;

import ro.galnevo.zonizbeacon.util.AnalyticsLogger;

public final class LoginEmailFragmentMembersInjector {
  public static void injectNavigator(LoginEmailFragment instance, AnalyticsLogger analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
