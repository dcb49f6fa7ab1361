package ro.galnevo.zonizbeacon.presentation.shop.payment;

import sb.b_2;

/**
 * @see PaymentViewModel
 */
public final class PaymentViewModelKey implements lc.a_2 {
    /**
     * Derived from PaymentViewModelName, so both must name the same class.
     */
    public static String get() {
        return b_2.c(ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentViewModelName.get());
    }
}
