/*
 * Writes a ReservationActivity's navigator field directly from outside the class, with no null
 * check on either argument.
 */
package ro.galnevo.zonizbeacon.presentation.reservation;

import ro.galnevo.zonizbeacon.util.ReservationNavigator;

public final class ReservationActivityFields {
  public static void setActivityNavigator(ReservationActivity instance,
      ReservationNavigator navigator) {
    instance.navigator = navigator;
  }
}
