/*
 * Supplies PaymentViewModel's fully qualified class name as a constant string.
 */
package ro.galnevo.zonizbeacon.presentation.shop.payment;

/**
 * @see PaymentViewModel
 */
public final class PaymentViewModelName {
    public static String get() {
        return "ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentViewModel";
    }
}
