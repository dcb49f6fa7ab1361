package ro.galnevo.zonizbeacon.presentation.calendar;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class CalendarViewModelKeyProvider implements Factory {
  /**
   * Its only input is the fixed string from CalendarViewModelName.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(CalendarViewModelName.getClassName());
  }

}
