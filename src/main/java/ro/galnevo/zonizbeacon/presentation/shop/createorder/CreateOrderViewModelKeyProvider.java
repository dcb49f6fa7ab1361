/*
 * Returns the CreateOrderViewModel class name as a key, and throws through Dagger's null check if
 * that name is null.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder;

import dagger.internal.Factory;

public final class CreateOrderViewModelKeyProvider {
  public static String getKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CreateOrderViewModelClassName.getViewModelClassName());
  }
}
