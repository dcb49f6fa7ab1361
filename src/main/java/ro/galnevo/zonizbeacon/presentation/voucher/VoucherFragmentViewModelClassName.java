/*
 * Returns the fully qualified name of VoucherFragmentViewModel as a constant string.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

public final class VoucherFragmentViewModelClassName {
  public static String getViewModelClassName() {
    return "ro.galnevo.zonizbeacon.presentation.voucher.VoucherFragmentViewModel";
  }
}
