package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant;

import daggerchecks.ProvisionChecks;

import daggerfactory.ProvisionFactory;

public final class VouchersInRestaurantViewModelKeyProvider implements ProvisionFactory {
  public static String viewModelKey() {
    // Throws on a null name, because a provision may not return null.
    return ProvisionChecks.checkNotNullFromProvides(VouchersInRestaurantViewModelName.viewModelClassName());
  }
}
