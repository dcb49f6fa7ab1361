/*
 * Supplies the fully qualified name of the delete-account view model as a string.
 */
package ro.galnevo.zonizbeacon.presentation.deleteaccount;

public final class DeleteAccountViewModelClassName {

    /**
     * Returns a constant, so every call yields the same non-null string.
     */
    public static String viewModelClassName() {
        return "ro.galnevo.zonizbeacon.presentation.deleteaccount.DeleteAccountViewModel";
    }
}
