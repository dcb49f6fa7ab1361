package ro.galnevo.zonizbeacon.presentation.schedule;

import sb.b_2;

public final class ScheduleViewModelKeyFactory implements lc.a_2 {
  /**
   * Key derived from the schedule view model's class name.
   */
  public static String key() {
    // Depends only on the name string, so editing that string changes the key.
    return b_2.c(ScheduleViewModelNames.className());
  }
}
