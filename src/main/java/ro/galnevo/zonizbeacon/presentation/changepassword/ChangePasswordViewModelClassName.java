/*
 * Supplies the fully qualified name of the change-password view model as a string.
 */
package ro.galnevo.zonizbeacon.presentation.changepassword;

public final class ChangePasswordViewModelClassName {

    /**
     * Returns a constant, so every call yields the same non-null string.
     */
    public static String viewModelClassName() {
        return "ro.galnevo.zonizbeacon.presentation.changepassword.ChangePasswordViewModel";
    }
}
