package ro.galnevo.zonizbeacon.presentation.settings;

import lc.a_2;

import sb.Preconditions;

/**
 * <p>
 * Provides the name of {@link ro.galnevo.zonizbeacon.presentation.settings.SettingsViewModel}
 * </p>
 */
public final class SettingsViewModelProvider implements a_2 {
    public static String provide() {
        // The name is a string literal, so the not-null check cannot fail.
        return Preconditions.checkNotNullFromProvides(SettingsViewModelName.provide());
    }
}
