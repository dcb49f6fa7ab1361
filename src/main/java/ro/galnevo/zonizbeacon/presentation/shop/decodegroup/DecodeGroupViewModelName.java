package ro.galnevo.zonizbeacon.presentation.shop.decodegroup;

/**
 * Fully qualified class name of the decode group view model.
 */
public final class DecodeGroupViewModelName {
  /**
   * Must stay equal to the view model's binary class name, because the view model key is derived
   * from this string.
   */
  public static String binaryName() {
    return "ro.galnevo.zonizbeacon.presentation.shop.decodegroup.DecodeGroupViewModel";
  }
}
