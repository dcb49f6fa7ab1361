/*
 * Declares the single call that ReservationActivityBase makes on its component to inject a
 * ReservationActivity.
 */
package ro.galnevo.zonizbeacon.presentation.reservation;

public interface ReservationActivityInjector {
  void injectActivity(ReservationActivity ReservationActivity);
}
