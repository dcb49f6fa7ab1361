/*
 * Creates a CreateOrderFragment by passing the given ShopNavigator to its constructor, with no
 * other setup.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

public final class CreateOrderFragmentFactory {
  public static CreateOrderFragment newInstance(ShopNavigator navigator) {
    return new CreateOrderFragment(navigator);
  }
}
