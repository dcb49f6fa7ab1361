package ro.galnevo.zonizbeacon.presentation.shop.createorder;

import lc.a_2;

public final class CreateOrderViewModelKeyProvider implements a_2 {
  public static String getKey() {
    // The key depends only on the class-name string above, so it changes whenever that string
    // does.
    return sb.b_2.c(CreateOrderViewModelClassName.getViewModelClassName());
  }
}
