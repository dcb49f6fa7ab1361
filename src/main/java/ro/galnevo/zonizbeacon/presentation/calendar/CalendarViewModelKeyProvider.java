package ro.galnevo.zonizbeacon.presentation.calendar;

import lc.a_2;

import sb.b_2;

public final class CalendarViewModelKeyProvider implements a_2 {
  /**
   * Its only input is the fixed string from CalendarViewModelName.
   */
  public static String getKey() {
    return b_2.c(CalendarViewModelName.getClassName());
  }

}
