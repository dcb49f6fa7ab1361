// Stand-in for awesome-calendar (com.archit.calendar:awesome-calendar), which the registry does not
// serve: a date-range picker view with the members the app calls. It draws the month that
// setCurrentMonth sets (this month until then), in the set font: a header with the words Previous /
// Next beside the nav images as previous / next month around the month's name, the weekday names
// from the week offset, and a grid of day cells. Days inside the selectable range are tappable: a
// first tap picks the start day (onFirstDateSelected), a second the end day (onDateRangeSelected;
// the two swap when the second is earlier), a third starts again; resetAllSelectedViews clears
// them. Picked days show white on blue, the days between them on light blue, days out of the range
// in grey; the arrows don't lead to months wholly out of the range.
package com.archit.calendardaterangepicker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateRangeCalendarView extends LinearLayout {
    private CalendarListener calendarListener;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar month = dayOf(Calendar.getInstance());
    private Calendar selectableStart;
    private Calendar selectableEnd;
    private Typeface typeface;
    private int weekOffset;
    private TextView previous;
    private TextView next;
    private TextView title;

    public DateRangeCalendarView(Context context) {
        super(context);
        build();
    }

    /**
     * Unlike awesome-calendar, which styles the view from its XML attributes, this stub hands
     * attrs only to LinearLayout, so colors, fonts and the week offset come from the setters
     * alone.
     */
    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    public DateRangeCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build();
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setFonts(Typeface typeface) {
        this.typeface = typeface;
        previous.setTypeface(typeface);
        next.setTypeface(typeface);
        drawMonth();
    }

    /** The first column's weekday: 0 for Sunday, 1 for Monday and so on. */
    public void setWeekOffset(int weekOffset) {
        this.weekOffset = weekOffset;
        drawMonth();
    }

    public void setNavLeftImage(Drawable leftDrawable) {
        previous.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
    }

    public void setNavRightImage(Drawable rightDrawable) {
        next.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }

    /** The first picked day, or null when nothing is picked. */
    public Calendar getStartDate() {
        return startDate;
    }

    /** The last picked day, or null when only one day (or none) is picked. */
    public Calendar getEndDate() {
        return endDate;
    }

    public void resetAllSelectedViews() {
        startDate = null;
        endDate = null;
        drawMonth();
    }

    public void setSelectableDateRange(Calendar startMonthDate, Calendar endMonthDate) {
        selectableStart = dayOf(startMonthDate);
        selectableEnd = dayOf(endMonthDate);
        drawMonth();
    }

    public void setCurrentMonth(Calendar calendar) {
        month = dayOf(calendar);
        drawMonth();
    }

    private void build() {
        setOrientation(VERTICAL);
        // awesome-calendar's month arrows are images only; this stub also shows the words Previous
        // and Next beside them.
        previous = navButton("Previous", "Previous month", -1);
        next = navButton("Next", "Next month", 1);
        title = cell("", Color.BLACK);
        LinearLayout header = row();
        header.addView(previous, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        header.addView(title);
        header.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        drawMonth();
    }

    /** A month arrow: its word with the image that the app sets beside it. */
    private TextView navButton(String word, String description, int months) {
        TextView button = new TextView(getContext());
        button.setText(word);
        button.setGravity(Gravity.CENTER);
        button.setCompoundDrawablePadding(dp(4));
        button.setContentDescription(description);
        button.setOnClickListener(view -> {
            month.add(Calendar.MONTH, months);
            drawMonth();
        });
        return button;
    }

    /** Redraws the header and rebuilds the weekday names and the day cells of the shown month. */
    private void drawMonth() {
        removeViews(1, getChildCount() - 1);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) month.clone();
        last.add(Calendar.MONTH, 1);
        last.add(Calendar.DATE, -1);
        previous.setVisibility(selectableStart != null && !month.after(selectableStart) ? INVISIBLE : VISIBLE);
        next.setVisibility(selectableEnd != null && !last.before(selectableEnd) ? INVISIBLE : VISIBLE);
        title.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime()));
        title.setTypeface(typeface);
        LinearLayout weekdays = row();
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int column = 0; column < 7; column++) {
            weekdays.addView(cell(names[Calendar.SUNDAY + (weekOffset + column) % 7], Color.GRAY));
        }
        LinearLayout week = row();
        for (int blank = (month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY - weekOffset + 14) % 7; blank > 0; blank--) {
            week.addView(cell("", Color.BLACK));
        }
        for (Calendar day = (Calendar) month.clone(); !day.after(last); day.add(Calendar.DATE, 1)) {
            if (week.getChildCount() == 7) {
                week = row();
            }
            week.addView(dayCell((Calendar) day.clone()));
        }
        while (week.getChildCount() < 7) {
            week.addView(cell("", Color.BLACK));
        }
    }

    private TextView dayCell(Calendar day) {
        boolean picked = day.equals(startDate) || day.equals(endDate);
        boolean between = startDate != null && endDate != null && day.after(startDate) && day.before(endDate);
        boolean selectable = (selectableStart == null || !day.before(selectableStart))
                && (selectableEnd == null || !day.after(selectableEnd));
        TextView cell = cell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)),
                picked ? Color.WHITE : selectable ? Color.BLACK : Color.LTGRAY);
        if (picked || between) {
            // These colors are fixed in this stub, whereas awesome-calendar takes the selected and
            // in-range colors from its style attributes.
            cell.setBackgroundColor(picked ? 0xFF1E88E5 : 0xFFBBDEFB);
        }
        if (selectable) {
            cell.setOnClickListener(view -> onDayTapped(day));
        }
        return cell;
    }

    private void onDayTapped(Calendar day) {
        if (startDate == null || endDate != null) {
            startDate = day;
            endDate = null;
        } else if (day.before(startDate)) {
            endDate = startDate;
            startDate = day;
        } else {
            endDate = day;
        }
        drawMonth();
        if (calendarListener == null) {
            return;
        }
        if (endDate == null) {
            calendarListener.onFirstDateSelected(startDate);
        } else {
            calendarListener.onDateRangeSelected(startDate, endDate);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(color);
        cell.setTypeface(typeface);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new LayoutParams(0, dp(40), 1));
        return cell;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The calendar's day at 00:00, so days compare by date alone. */
    private static Calendar dayOf(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
