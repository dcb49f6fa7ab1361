/*
 * Builds HomeFragment instances by passing the given navigator and review requester straight to
 * its constructor.
 */
package ro.galnevo.zonizbeacon.presentation.home;

import app.home.ReviewRequester;

import ro.galnevo.zonizbeacon.util.MainNavigator;

/**
 * Creates {@link HomeFragment} instances.
 */
public final class HomeFragmentFactory {
  public static HomeFragment createHomeFragment(MainNavigator navigator, ReviewRequester reviewRequester) {
    return new HomeFragment(navigator,reviewRequester);
  }
}
