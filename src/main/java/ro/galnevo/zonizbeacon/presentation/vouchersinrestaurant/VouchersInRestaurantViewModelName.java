/*
 * Supplies one fixed, fully qualified view-model class name as a plain string.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant;

public final class VouchersInRestaurantViewModelName {
  public static String viewModelClassName() {
    return "ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VouchersInRestaurantViewModel";
  }
}
