package ro.galnevo.zonizbeacon.presentation.orderdetails;

/**
 * Provides the name of the view model class.
 */
public final class OrderDetailsViewModelName {

    /**
     * @return The view model class name.
     */
    public static String viewModelClassName() {
        // This is a plain string, so renaming or moving the view model class does not update it;
        // it must keep matching the fully qualified class name.
        return "ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsViewModel";
    }
}
