/*
 * Returns the calendar view model's class name, passed through Dagger's non-null check.
 */
package ro.galnevo.zonizbeacon.presentation.calendar;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class CalendarViewModelKeyProvider {
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(CalendarViewModelName.getClassName());
  }

}
