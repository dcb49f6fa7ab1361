package ro.galnevo.zonizbeacon.presentation.settings;

/**
 * Component responsible for injecting the {@link SettingsFragment}
 */
public interface SettingsFragmentComponent {
    /**
     * Sets the injected fields of the given settings fragment.
     */
    void injectSettingsFragment(SettingsFragment fragment);
}
