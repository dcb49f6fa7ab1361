/*
 * Builds a GroupOrderFragment by passing the given navigator straight to its constructor.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

/**
 * Creates {@link GroupOrderFragment} instances with their navigator.
 */
public final class GroupOrderFragmentFactory {
  public static GroupOrderFragment newInstance(ShopNavigator navigator) {
    return new GroupOrderFragment(navigator);
  }
}
