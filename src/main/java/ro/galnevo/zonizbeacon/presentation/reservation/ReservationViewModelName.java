/*
 * Returns the fully qualified class name of ReservationViewModel as a fixed string.
 */
package ro.galnevo.zonizbeacon.presentation.reservation;

public final class ReservationViewModelName {
  public static String viewModelClassName() {
    return "ro.galnevo.zonizbeacon.presentation.reservation.ReservationViewModel";
  }
}
