package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions;

import sb.b_2;

/**
 * @see PaymentOptionsViewModel
 */
public final class PaymentOptionsViewModelKey implements lc.a_2 {
    /**
     * Derived from PaymentOptionsViewModelName, so both must name the same class.
     */
    public static String get() {
        return b_2.c(ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsViewModelName.get());
    }
}
