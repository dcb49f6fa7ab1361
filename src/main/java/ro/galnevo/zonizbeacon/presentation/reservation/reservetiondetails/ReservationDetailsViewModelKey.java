/*
 * Returns the reservation details view model's class name as a key, passing it through Dagger's
 * check, which throws if the value is null.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ReservationDetailsViewModelKey {
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(ReservationDetailsViewModelName.viewModelClassName());
  }
}
