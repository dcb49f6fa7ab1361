package ro.galnevo.zonizbeacon.presentation.shop.createorder;

import lc.a_2;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

public final class CreateOrderFragmentFactory implements a_2 {
  /**
   * Creates the fragment, passing the navigator straight to its constructor.
   */
  public static CreateOrderFragment newInstance(ShopNavigator navigator) {
    return new CreateOrderFragment(navigator);
  }
}
