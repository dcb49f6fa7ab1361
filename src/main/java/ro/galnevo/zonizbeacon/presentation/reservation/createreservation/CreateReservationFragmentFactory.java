/*
 * Builds a CreateReservationFragment by passing the navigator to its constructor; nothing is
 * cached, so each call returns a new fragment.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.createreservation;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.ReservationNavigator;

public final class CreateReservationFragmentFactory {
  public static CreateReservationFragment create(ReservationNavigator navigator) {
    return new CreateReservationFragment(
        navigator
    );
  }
}
