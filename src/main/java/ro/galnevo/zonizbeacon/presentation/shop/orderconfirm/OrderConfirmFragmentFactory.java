/*
 * Builds an OrderConfirmFragment directly, handing the given ShopNavigator to its constructor
 * unchanged.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

/**
 * Creates OrderConfirmFragment instances.
 */
public final class OrderConfirmFragmentFactory {
  public static OrderConfirmFragment create(ShopNavigator navigator) {
    return new OrderConfirmFragment(navigator);
  }
}
