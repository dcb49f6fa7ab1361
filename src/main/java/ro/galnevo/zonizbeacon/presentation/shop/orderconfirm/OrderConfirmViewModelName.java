/*
 * Holds the fully qualified class name that OrderConfirmViewModelKey returns as the key.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm;

/**
 * Class name of OrderConfirmViewModel.
 */
public final class OrderConfirmViewModelName {
  public static String getClassName() {
    return "ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmViewModel";
  }
}
