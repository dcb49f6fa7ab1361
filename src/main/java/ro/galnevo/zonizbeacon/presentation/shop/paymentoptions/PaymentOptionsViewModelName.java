/*
 * Supplies PaymentOptionsViewModel's fully qualified class name as a constant string.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions;

/**
 * @see PaymentOptionsViewModel
 */
public final class PaymentOptionsViewModelName {
  public static String get() {
    return "ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsViewModel";
  }
}
