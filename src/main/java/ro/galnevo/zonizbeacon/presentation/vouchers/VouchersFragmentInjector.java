/*
 * Declares the one member-injection call that HiltVouchersFragmentBase.inject makes on its
 * component.
 */
package ro.galnevo.zonizbeacon.presentation.vouchers;

public interface VouchersFragmentInjector {
  void injectFragment(VouchersFragment arg0);
}
