/*
 * Returns the fully qualified LoyaltiesViewModel class name as a fixed string.
 */
package ro.galnevo.zonizbeacon.presentation.loyalties;

public final class LoyaltiesViewModelKey {
  public static String className() {
    return "ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltiesViewModel";
  }
}
