/*
 * Declares the inject call that InjectableVoucherFragment makes on its component.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

public interface VoucherActivityInjector {
  void inject(VoucherActivity voucherActivity);
}
