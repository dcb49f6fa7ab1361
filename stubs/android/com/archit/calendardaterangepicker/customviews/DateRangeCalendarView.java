// Stand-in for awesome-calendar (com.archit.calendar:awesome-calendar), which the registry does not
// serve: a date-range picker view with the members the app calls. It keeps the selected range and
// reports it to the listener as the real view does; it draws no month grid, so the font, week
// offset, arrows, selectable range and first month that the app sets go unused.
package com.archit.calendardaterangepicker.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DateRangeCalendarView extends LinearLayout {
    private CalendarListener calendarListener;
    private Calendar startDate;
    private Calendar endDate;

    public DateRangeCalendarView(Context context) {
        super(context);
    }

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateRangeCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setFonts(Typeface typeface) {
    }

    public void setWeekOffset(int weekOffset) {
    }

    public void setNavLeftImage(Drawable leftDrawable) {
    }

    public void setNavRightImage(Drawable rightDrawable) {
    }

    /** The first selected day, or null when nothing is selected. */
    public Calendar getStartDate() {
        return startDate;
    }

    /** The last selected day, or null when only one day (or none) is selected. */
    public Calendar getEndDate() {
        return endDate;
    }

    /** Selects a range as a user's two taps would, telling the listener. */
    public void setSelectedDateRange(Calendar selectedStartDate, Calendar selectedEndDate) {
        startDate = selectedStartDate;
        endDate = selectedEndDate;
        if (calendarListener == null || startDate == null) {
            return;
        }
        if (endDate == null) {
            calendarListener.onFirstDateSelected(startDate);
        } else {
            calendarListener.onDateRangeSelected(startDate, endDate);
        }
    }

    public void resetAllSelectedViews() {
        startDate = null;
        endDate = null;
    }

    public void setSelectableDateRange(Calendar startMonthDate, Calendar endMonthDate) {
    }

    public void setCurrentMonth(Calendar calendar) {
    }
}
