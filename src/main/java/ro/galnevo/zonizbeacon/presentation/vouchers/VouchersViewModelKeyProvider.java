package ro.galnevo.zonizbeacon.presentation.vouchers;

import daggerchecks.ProvisionChecks;

import daggerfactory.ProvisionFactory;

public final class VouchersViewModelKeyProvider implements ProvisionFactory {
  public static String viewModelKey() {
    // Throws if the name is null, because a provision may not return null.
    return ProvisionChecks.checkNotNullFromProvides(VouchersViewModelName.viewModelClassName());
  }
}
