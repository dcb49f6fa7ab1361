package ro.galnevo.zonizbeacon.presentation.shop.ordermore;

import factory.AssistedFragmentFactory;

import keys.ClassNameEncoder;

/**
 * Provides the key of {@link OrderMoreViewModel}, built from its class name.
 */
public final class OrderMoreViewModelKey implements AssistedFragmentFactory {

  public static String getKey() {
    // Derived from the class-name string, so it changes whenever that string changes.
    return ClassNameEncoder.encode(OrderMoreViewModelClassName.getName());
  }
}
