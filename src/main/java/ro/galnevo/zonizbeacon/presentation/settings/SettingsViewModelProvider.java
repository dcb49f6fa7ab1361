package ro.galnevo.zonizbeacon.presentation.settings;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * <p>
 * Provides the name of {@link ro.galnevo.zonizbeacon.presentation.settings.SettingsViewModel}
 * </p>
 */
public final class SettingsViewModelProvider {
    public static String provide() {
        // The name is a string literal, so the not-null check cannot fail.
        return Preconditions.checkNotNullFromProvides(SettingsViewModelName.provide());
    }
}
