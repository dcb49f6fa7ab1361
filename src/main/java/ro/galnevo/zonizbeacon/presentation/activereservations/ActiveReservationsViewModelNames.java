/*
 * Returns the fully qualified ActiveReservationsViewModel class name as a fixed string on every
 * call.
 */
package ro.galnevo.zonizbeacon.presentation.activereservations;

public final class ActiveReservationsViewModelNames {

    public static String getViewModelClassName(){
        return "ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsViewModel";
    }
}
