package ro.galnevo.zonizbeacon.presentation.shop.grouporder;

/**
 * Fully qualified class name of the group order view model.
 */
public final class GroupOrderViewModelName {
  /**
   * Must match the view model's binary class name; the view model key is built from this string.
   */
  public static String binaryName() {
    return "ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupOrderViewModel";
  }
}
