/*
 * Returns the calendar expo view-model class name for use as a key, passed through Dagger's
 * non-null check for provided values.
 */
package ro.galnevo.zonizbeacon.presentation.calendarexpo;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class CalendarExpoViewModelKey {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(CalendarExpoViewModelName.getViewModelClassName());
    }
}
