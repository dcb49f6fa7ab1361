/*
 * Member-injection entry point that BaseCalendarExpoFragment casts its component to.
 */
package ro.galnevo.zonizbeacon.presentation.calendarexpo;

public interface CalendarExpoFragmentComponent {
	void inject(CalendarExpoFragment fragment);
}
