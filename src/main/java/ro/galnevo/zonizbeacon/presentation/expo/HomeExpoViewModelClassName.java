/*
 * Supplies the fully qualified name of the home expo view model as a string.
 */
package ro.galnevo.zonizbeacon.presentation.expo;

public final class HomeExpoViewModelClassName {

    /**
     * Returns a constant, so every call yields the same string.
     */
    public static String viewModelClassName() {
        return "ro.galnevo.zonizbeacon.presentation.expo.HomeExpoViewModel";
    }
}
