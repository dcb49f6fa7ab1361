package ro.galnevo.zonizbeacon.presentation.bottomdetails;

import lc.a_2;

import sb.b_2;

public final class BottomDetailsViewModelKeyProvider implements a_2 {
  /**
   * Its only input is the fixed string from BottomDetailsViewModelName.
   */
  public static String getKey() {
    return b_2.c(BottomDetailsViewModelName.getClassName());
  }

}
