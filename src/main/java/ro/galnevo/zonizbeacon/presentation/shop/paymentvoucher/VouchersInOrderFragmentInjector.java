package ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher;

/**
 * Injector for VouchersInOrderFragment.
 */
public interface VouchersInOrderFragmentInjector {

    /**
     * Injects members into the given fragment.
     */
    void injectVouchersInOrderFragment(VouchersInOrderFragment vouchersInOrderFragment);
}
