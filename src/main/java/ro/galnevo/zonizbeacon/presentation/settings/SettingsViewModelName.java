package ro.galnevo.zonizbeacon.presentation.settings;

/**
 * Name of the {@link SettingsViewModel} class
 */
public final class SettingsViewModelName {
    /**
     * Fully qualified class name as a string. It must change if the view model is renamed or
     * moved.
     */
    public static String provide() {
        return "ro.galnevo.zonizbeacon.presentation.settings.SettingsViewModel";
    }
}
