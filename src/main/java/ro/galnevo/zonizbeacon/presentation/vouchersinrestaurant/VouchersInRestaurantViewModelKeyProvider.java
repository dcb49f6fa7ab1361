/*
 * Provides the restaurant voucher view-model class name, with Dagger's provides check throwing if
 * it is null rather than handing on a null key.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class VouchersInRestaurantViewModelKeyProvider {
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(VouchersInRestaurantViewModelName.viewModelClassName());
  }
}
