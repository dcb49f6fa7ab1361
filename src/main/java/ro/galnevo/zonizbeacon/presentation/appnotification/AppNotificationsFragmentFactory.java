/*
 * Builds an AppNotificationsFragment by passing the given Navigator straight to its constructor.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class AppNotificationsFragmentFactory {
    public static AppNotificationsFragment create(Navigator navigator) {
        return new AppNotificationsFragment(navigator);
    }
}
