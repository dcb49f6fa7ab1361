/*
 * Creates a ReservationDetailsFragment with the given navigator through its constructor; each call
 * returns a new, uncached fragment.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.ReservationNavigator;

public final class ReservationDetailsFragmentFactory {
  public static ReservationDetailsFragment create(ReservationNavigator navigator) {
    return new ReservationDetailsFragment(
        navigator
    );
  }
}
