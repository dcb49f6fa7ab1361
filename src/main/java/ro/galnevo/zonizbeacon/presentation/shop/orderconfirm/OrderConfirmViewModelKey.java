/*
 * Returns the view model's class-name string as its key; checkNotNullFromProvides throws
 * NullPointerException if that name is null.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * Provides the key of OrderConfirmViewModel.
 */
public final class OrderConfirmViewModelKey {
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(OrderConfirmViewModelName.getClassName());
  }
}
