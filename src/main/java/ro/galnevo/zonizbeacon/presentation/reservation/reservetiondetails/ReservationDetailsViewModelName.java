/*
 * Returns the fully qualified class name of ReservationDetailsViewModel as a fixed string, used as
 * its view model key.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails;

public final class ReservationDetailsViewModelName {
  public static String viewModelClassName() {
    return "ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsViewModel";
  }
}
