/*
 * Returns a new ScheduleFragment with no arguments on every call.
 */
package ro.galnevo.zonizbeacon.presentation.schedule;

/**
 * Creates new schedule fragments.
 */
public final class ScheduleFragmentFactory {
  public static ScheduleFragment newInstance() {
    return new ScheduleFragment();
  }
}
