/*
 * Declares the single call that CreateReservationFragmentBase makes on its component to inject the
 * fragment.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.createreservation;

public interface CreateReservationFragmentInjector {
  void injectFragment(CreateReservationFragment CreateReservationFragment);
}
