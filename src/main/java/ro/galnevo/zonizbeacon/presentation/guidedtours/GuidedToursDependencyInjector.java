/*
 * Static setters that write a navigator and a ContextGuard straight into a GuidedToursActivity's
 * fields; the ContextGuard is stored in the field named preferences.
 */
package ro.galnevo.zonizbeacon.presentation.guidedtours;

import ro.galnevo.zonizbeacon.util.ContextGuard;
import ro.galnevo.zonizbeacon.util.Navigator;

/**
 * Sets the injected members of a {@link GuidedToursActivity}.
 */
public final class GuidedToursDependencyInjector  {

  public static void injectPreferences(GuidedToursActivity activity,
      ContextGuard contextGuard) {
    activity.preferences = contextGuard;
  }

  public static void injectNavigator(GuidedToursActivity activity, Navigator navigator) {
    activity.navigator = navigator;
  }
}
