package ro.galnevo.zonizbeacon.presentation.voucher;

import lc.a_2;

import sb.b_2;

public final class VoucherFragmentViewModelKey implements a_2 {
  public static String getViewModelKey() {
    // The key is derived from the class-name string, so the two always change together.
    return b_2.c(VoucherFragmentViewModelClassName.getViewModelClassName());
  }
}
