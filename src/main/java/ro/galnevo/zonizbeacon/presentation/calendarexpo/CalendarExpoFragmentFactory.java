/*
 * Creates a CalendarExpoFragment by passing the given MainNavigator straight to its constructor,
 * with no null check.
 */
package ro.galnevo.zonizbeacon.presentation.calendarexpo;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.MainNavigator;

public final class CalendarExpoFragmentFactory {
  public static CalendarExpoFragment create(MainNavigator mainNavigator) {
    return new CalendarExpoFragment(mainNavigator);
  }
}
