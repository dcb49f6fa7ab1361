/*
 * Checks under Robolectric how schedule rows reach the screen. The Epoxy models bind a day row and
 * a header into their view bindings, and the ScheduleController turns three rows into three
 * models. The calendar layout's date-range picker reports a tapped range and is shown as a
 * MaterialDialog's custom view. All views are inflated with the app theme applied.
 */
package ro.galnevo.zonizbeacon.presentation.schedule

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.binding.ScheduleOpenHeaderBinding
import app.binding.ScheduleRowModelBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy.ScheduleOpenHeaderEpoxyModel
import ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy.ScheduleRowEpoxyModel
import schedule.ScheduleRow
import java.util.Calendar

/** The schedule's rows as the screen shows them, and the calendar dialog's picker (the stand-ins). */
@RunWith(RobolectricTestRunner::class)
class ScheduleScreenPartsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /**
     * The Monday row is closed yet still carries hours, so the test shows that the hour text is
     * built whatever the status.
     */
    private val header = ScheduleRow.ScheduleItemRow(R.string.schedule_delivery, R.string.order_status_open,
        R.drawable.schedule_header_background_open, "delivery-header")
    private val monday = ScheduleRow.ScheduleBreakRow(R.string.monday, R.string.order_status_closed,
        R.color.shop_red_color, "10:00", "22:00", R.drawable.restaurant_info_schedule_row_basic, "delivery-row-0")

    @Test
    fun aDayRowShowsItsNameStatusAndHours() {
        val binding = ScheduleRowModelBinding.inflate(inflater, null, false)
        ScheduleRowEpoxyModel().dataModel(monday).bindView(binding, context)

        assertEquals(context.getString(R.string.monday), binding.dayText.text.toString())
        assertEquals(context.getString(R.string.order_status_closed), binding.statusText.text.toString())
        // The hours are joined as from, a spaced dash, then until, so 10:00 and 22:00 give 10:00 -
        // 22:00.
        assertEquals("10:00 - 22:00", binding.startHour.text.toString())

        val headerBinding = ScheduleOpenHeaderBinding.inflate(inflater, null, false)
        ScheduleOpenHeaderEpoxyModel().dataModel(header).bindView(headerBinding, context)
        assertEquals(context.getString(R.string.schedule_delivery), headerBinding.headerText.text.toString())
    }

    @Test
    fun theControllerBuildsOneModelPerRow() {
        val controller = ScheduleController()
        controller.updateModels(listOf(header, monday, ScheduleRow.ScheduleSeparatorRow))
        // The main looper is idled so that anything the controller posted to the main thread has
        // run before its models are read.
        shadowOf(Looper.getMainLooper()).idle()

        // There is one model per row, the separator included: a header, a day and a separator give
        // three.
        assertEquals(3, controller.adapter.copyOfModels.size)
    }

    @Test
    fun theDateRangeDialogShowsThePickerAndReportsTheRange() {
        // The picker comes from the app's calendar_view layout, the same view that is later put
        // into the dialog.
        val calendarView = View.inflate(context, R.layout.calendar_view, null)
        val picker = calendarView.requireViewById<DateRangeCalendarView>(R.id.calendar)
        var range: Pair<Calendar, Calendar>? = null
        picker.setCalendarListener(object : CalendarListener {
            override fun onFirstDateSelected(startDate: Calendar) {}
            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                range = startDate to endDate
            }
        })
        // Taps the 1st and then the 4th of the month shown.
        for (day in listOf("1", "4")) {
            ArrayList<View>().apply { picker.findViewsWithText(this, day, View.FIND_VIEWS_WITH_TEXT) }
                .first { (it as TextView).text.toString() == day }.performClick()
        }
        // The first tap fires onFirstDateSelected and the second fires onDateRangeSelected with
        // the earlier day first, so the range's days of month are 1 and 4.
        assertEquals(1 to 4, range?.let { it.first.get(Calendar.DAY_OF_MONTH) to it.second.get(Calendar.DAY_OF_MONTH) })
        // assertSame checks that the listener received the very Calendar object the picker keeps
        // as its end date, not just an equal one.
        assertSame(range?.second, picker.endDate)

        // customView puts calendarView into the dialog, and getCustomView must hand back that same
        // view object.
        val dialog = MaterialDialog(context).customView(view = calendarView)
        assertSame(calendarView, dialog.getCustomView())
        // The layout's show-results button carries the filter label.
        assertEquals(context.getString(R.string.filter),
            calendarView.requireViewById<TextView>(R.id.btn_show_results).text.toString())
    }
}
