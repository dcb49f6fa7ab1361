/*
 * Builds a new CalendarFragment around the given Navigator on each call; nothing is cached.
 */
package ro.galnevo.zonizbeacon.presentation.calendar;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class CalendarFragmentFactory {
    public static CalendarFragment create(final Navigator navigator) {
        return new CalendarFragment(navigator);
    }
}
