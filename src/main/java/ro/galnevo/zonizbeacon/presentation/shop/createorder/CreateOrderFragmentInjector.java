/*
 * The contract through which a generated component fills in the injected members of a
 * CreateOrderFragment.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder;

public interface CreateOrderFragmentInjector {
  void injectMembers(CreateOrderFragment unsafeCastedFragment);
}
