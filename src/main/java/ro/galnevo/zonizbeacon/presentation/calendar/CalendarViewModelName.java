/*
 * Returns the calendar view model's fully qualified class name as a string.
 */
package ro.galnevo.zonizbeacon.presentation.calendar;

public final class CalendarViewModelName
{
  public static String getClassName()
  {
    return "ro.galnevo.zonizbeacon.presentation.calendar.CalendarViewModel";
  }
}
