/*
 * Writes the given Navigator straight into VoucherActivity's navigator field, without any null
 * check.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class VoucherActivityNavigatorInjector {
  public static void injectNavigator(VoucherActivity voucherActivity, Navigator navigator) {
    voucherActivity.navigator = navigator;
  }
}
