package ro.galnevo.zonizbeacon.presentation.calendar;

import lc.a_2;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class CalendarFragmentFactory implements a_2 {
    /**
     * Creates a new fragment per call with the given navigator; nothing is reused.
     */
    public static CalendarFragment create(final Navigator navigator) {
        return new CalendarFragment(navigator);
    }
}
