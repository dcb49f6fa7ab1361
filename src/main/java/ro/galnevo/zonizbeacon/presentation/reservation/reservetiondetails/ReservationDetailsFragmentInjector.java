/*
 * Declares the single call that ReservationDetailsFragmentBase makes on its component to inject
 * the fragment.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails;

public interface ReservationDetailsFragmentInjector {
  void injectFragment(ReservationDetailsFragment ReservationDetailsFragment);
}
