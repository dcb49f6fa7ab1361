/*
 * Returns the voucher view-model class name, with Dagger's provides check throwing if that name is
 * null.
 */
package ro.galnevo.zonizbeacon.presentation.vouchers;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class VouchersViewModelKeyProvider {
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(VouchersViewModelName.viewModelClassName());
  }
}
