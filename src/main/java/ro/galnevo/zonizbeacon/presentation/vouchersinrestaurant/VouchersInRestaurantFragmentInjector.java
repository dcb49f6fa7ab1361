/*
 * Declares the single member-injection call that HiltVouchersInRestaurantFragmentBase.inject makes
 * on its component.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant;

public interface VouchersInRestaurantFragmentInjector {
  void injectFragment(VouchersInRestaurantFragment arg0);
}
