package ro.galnevo.zonizbeacon.presentation.calendarexpo;

import lc.a_2;

import sb.b_2;

public final class CalendarExpoViewModelKey implements a_2 {
    public static String getViewModelKey() {
        // Key is derived from the class name string above, so renaming that string changes the
        // key.
        return b_2.c(CalendarExpoViewModelName.getViewModelClassName());
    }
}
