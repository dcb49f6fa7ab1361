/*
 * Builds a SettingsFragment by handing the given Navigator to its constructor, with no other
 * setup.
 */
package ro.galnevo.zonizbeacon.presentation.settings;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.Navigator;

/**
 * Creates {@link ro.galnevo.zonizbeacon.presentation.settings.SettingsFragment} instances.
 */
public final class SettingsFragmentFactory {
    public static SettingsFragment newInstance(Navigator navigator) {
        return new SettingsFragment(navigator);
    }
}
