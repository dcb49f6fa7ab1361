/*
 * Returns the fully qualified class name of CreateReservationViewModel as a fixed string, used as
 * the view model key.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.createreservation;

public final class CreateReservationViewModelName {
  public static String viewModelClassName() {
    return "ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel";
  }
}
