/*
 * Builds a HomeExpoFragment from a MainNavigator, giving a new instance on each call.
 */
package ro.galnevo.zonizbeacon.presentation.expo;

import ro.galnevo.zonizbeacon.util.MainNavigator;

import dagger.internal.Factory;

public final class HomeExpoFragmentFactory {

    public static HomeExpoFragment create(MainNavigator navigator) {
        // The navigator is passed straight to the fragment's constructor.
        return new HomeExpoFragment(navigator);
    }
}
