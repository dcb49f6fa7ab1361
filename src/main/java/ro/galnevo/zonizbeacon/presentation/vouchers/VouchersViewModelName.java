/*
 * Supplies one fixed, fully qualified view-model class name as a string constant.
 */
package ro.galnevo.zonizbeacon.presentation.vouchers;

public final class VouchersViewModelName {
  public static String viewModelClassName() {
    return "ro.galnevo.zonizbeacon.presentation.vouchers.VouchersFragmentViewModel";
  }
}
