package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm;

import lc.a_2;

import sb.b_2;

/**
 * Provides the key of OrderConfirmViewModel.
 */
public final class OrderConfirmViewModelKey implements a_2 {
  /**
   * Derived from the class name on every call; nothing is cached.
   */
  public static String getKey() {
    return b_2.c(OrderConfirmViewModelName.getClassName());
  }
}
