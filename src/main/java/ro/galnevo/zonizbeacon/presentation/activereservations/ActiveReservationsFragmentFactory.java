package ro.galnevo.zonizbeacon.presentation.activereservations;

import lc.a_2;

import ro.galnevo.zonizbeacon.util.ReservationNavigator;

public final class ActiveReservationsFragmentFactory implements a_2 {
    public static ActiveReservationsFragment create(ReservationNavigator reservationNavigator){
        // Returns a new fragment on every call, built with the given reservation navigator.
        return new ActiveReservationsFragment(reservationNavigator);
    }
}
