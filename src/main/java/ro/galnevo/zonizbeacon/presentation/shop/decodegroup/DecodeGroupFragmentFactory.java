/*
 * Builds a DecodeGroupFragment by passing the given navigator straight to its constructor.
 */
package ro.galnevo.zonizbeacon.presentation.shop.decodegroup;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

/**
 * Creates {@link DecodeGroupFragment} instances with their navigator.
 */
public final class DecodeGroupFragmentFactory {
  public static DecodeGroupFragment newInstance(ShopNavigator navigator) {
    return new DecodeGroupFragment(navigator);
  }
}
