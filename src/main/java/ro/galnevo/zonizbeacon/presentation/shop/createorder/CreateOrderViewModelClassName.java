/*
 * Supplies the fully qualified CreateOrderViewModel class name as a fixed string, which is used as
 * a lookup key.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder;

public final class CreateOrderViewModelClassName {
  public static String getViewModelClassName() {
    return "ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderViewModel";
  }
}
