/*
 * Builds a new ActiveReservationsFragment on every call, handing the supplied ReservationNavigator
 * to its constructor.
 */
package ro.galnevo.zonizbeacon.presentation.activereservations;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.ReservationNavigator;

public final class ActiveReservationsFragmentFactory {
    public static ActiveReservationsFragment create(ReservationNavigator reservationNavigator){
        return new ActiveReservationsFragment(reservationNavigator);
    }
}
