package ro.galnevo.zonizbeacon.presentation.shop.ordermore;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

/**
 * Factory for {@link OrderMoreFragment}.
 */
public final class OrderMoreFragmentFactory {

  /**
   * Creates an {@link OrderMoreFragment} with the given navigator.
   */
  public static OrderMoreFragment create(ShopNavigator navigator) {
    // The navigator is the only value passed in; other dependencies arrive through injection after
    // attach.
    return new OrderMoreFragment(

        navigator);
  }
}
