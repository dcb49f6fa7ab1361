/*
 * Returns the class name from VoucherFragmentViewModelClassName after Dagger's
 * checkNotNullFromProvides, which throws if it is null.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class VoucherFragmentViewModelKey {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(VoucherFragmentViewModelClassName.getViewModelClassName());
  }
}
