package ro.galnevo.zonizbeacon.presentation.appnotification;

import lc.AssistedFragmentFactory;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class AppNotificationsFragmentFactory implements AssistedFragmentFactory {
    /**
     * Passes the navigator straight to the constructor and returns a new fragment on every call;
     * nothing is cached.
     */
    public static AppNotificationsFragment create(Navigator navigator) {
        return new AppNotificationsFragment(navigator);
    }
}
