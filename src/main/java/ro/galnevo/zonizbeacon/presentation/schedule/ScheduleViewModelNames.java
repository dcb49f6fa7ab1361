package ro.galnevo.zonizbeacon.presentation.schedule;

public final class ScheduleViewModelNames {
  /**
   * Fully qualified name of the schedule view model.
   */
  public static String className() {
    // ScheduleViewModelKeyFactory derives its key from this exact string.
    return "ro.galnevo.zonizbeacon.presentation.schedule.ScheduleViewModel";
  }
}
