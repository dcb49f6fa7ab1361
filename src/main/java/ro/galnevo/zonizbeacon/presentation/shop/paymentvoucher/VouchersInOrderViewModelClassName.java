package ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher;

public final class VouchersInOrderViewModelClassName {

    /**
     * Returns the fully qualified name of the view model class.
     */
    public static String getViewModelClassName() {
        // This is a plain string, so renaming or moving the class does not update it.
        return "ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher.VouchersInOrderViewModel";
    }
}
