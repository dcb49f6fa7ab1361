/*
 * Contract the fragment component implements so HiltCalendarFragmentBase can inject a
 * CalendarFragment.
 */
package ro.galnevo.zonizbeacon.presentation.calendar;

public interface CalendarInjector {
  void inject(CalendarFragment calendarFragment);
}
