package ro.galnevo.zonizbeacon.presentation.calendarexpo;

import lc.a_2;

import ro.galnevo.zonizbeacon.util.MainNavigator;

/**
 * Builds the fragment by passing the navigator straight to its constructor; nothing else is set up
 * here.
 */
public final class CalendarExpoFragmentFactory implements a_2  {
  public static CalendarExpoFragment create(MainNavigator mainNavigator) {
    return new CalendarExpoFragment(mainNavigator);
  }
}
