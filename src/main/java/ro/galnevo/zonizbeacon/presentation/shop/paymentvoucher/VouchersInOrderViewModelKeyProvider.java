package ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher;

public final class VouchersInOrderViewModelKeyProvider {

    /**
     * Returns the view model key derived from its class name.
     */
    public static String getViewModelKey() {
        // The key depends only on the class-name string above.
        return dagger.internal.Preconditions.checkNotNullFromProvides(VouchersInOrderViewModelClassName.getViewModelClassName());
    }
}
