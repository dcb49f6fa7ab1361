package ro.galnevo.zonizbeacon.presentation.shop.ordermore;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * Provides the key of {@link OrderMoreViewModel}, built from its class name.
 */
public final class OrderMoreViewModelKey {

  public static String getKey() {
    // Derived from the class-name string, so it changes whenever that string changes.
    return Preconditions.checkNotNullFromProvides(OrderMoreViewModelClassName.getName());
  }
}
