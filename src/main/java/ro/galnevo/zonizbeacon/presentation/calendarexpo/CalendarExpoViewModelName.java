/*
 * Holds the fully qualified calendar expo view-model class name as a constant string.
 */
package ro.galnevo.zonizbeacon.presentation.calendarexpo;

public final class CalendarExpoViewModelName {
    public static String getViewModelClassName() {
        return "ro.galnevo.zonizbeacon.presentation.calendarexpo.CalendarExpoViewModel";
    }
}
