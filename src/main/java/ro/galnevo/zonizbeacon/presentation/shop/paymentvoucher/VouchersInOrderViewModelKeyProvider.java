package ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher;

public final class VouchersInOrderViewModelKeyProvider implements lc.a_2 {

    /**
     * Returns the view model key derived from its class name.
     */
    public static String getViewModelKey() {
        // The key depends only on the class-name string above.
        return sb.b_2.c(VouchersInOrderViewModelClassName.getViewModelClassName());
    }
}
