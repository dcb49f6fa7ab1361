/*
 * Declares the one inject method that BaseActiveReservationsFragment calls on its component.
 */
package ro.galnevo.zonizbeacon.presentation.activereservations;

public interface ActiveReservationsFragmentInjector {
    void inject(ActiveReservationsFragment fragment);
}
