package ro.galnevo.zonizbeacon.presentation.mycard;

import lc.a_2;

import sb.b_2;

public final class MyCardsViewModelProvider implements a_2 {
  /**
   * Returns the key of the view model.
   */
  public static String getViewModelKey() {
    // The key comes from the class name string, not a class reference.
    return b_2.c(MyCardsViewModelClassName.getClassName());
  }
}
