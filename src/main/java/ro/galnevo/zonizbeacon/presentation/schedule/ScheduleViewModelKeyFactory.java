package ro.galnevo.zonizbeacon.presentation.schedule;

import dagger.internal.Preconditions;

public final class ScheduleViewModelKeyFactory {
  /**
   * Key derived from the schedule view model's class name.
   */
  public static String key() {
    // Depends only on the name string, so editing that string changes the key.
    return Preconditions.checkNotNullFromProvides(ScheduleViewModelNames.className());
  }
}
