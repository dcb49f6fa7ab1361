// Stand-in for awesome-calendar (com.archit.calendar:awesome-calendar), which the registry does not
// serve: the date-range listener of DateRangeCalendarView.
package com.archit.calendardaterangepicker.customviews;

import java.util.Calendar;

public interface CalendarListener {
    void onFirstDateSelected(Calendar startDate);

    void onDateRangeSelected(Calendar startDate, Calendar endDate);
}
