package ro.galnevo.zonizbeacon.presentation.main;

import lc.a_2;

import sb.b_2;

public final class MainViewModelProvider implements a_2 {
  /**
   * Returns the key of the view model.
   */
  public static String getViewModelKey() {
    // The key is computed from the class name string, not a class reference.
    return b_2.c(MainViewModelClassName.getClassName());
  }
}
