/*
 * Epoxy model for one weekday row of a schedule section. Binding resolves the day label and the
 * open/closed text, then colours the status with the row's colour resource. It prints the hours as
 * a range and applies the basic or rounded-bottom background.
 */
package ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.ScheduleRowModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass
abstract class ScheduleRowModel : ViewBindingModel<ScheduleRowModelBinding>() {

    @EpoxyAttribute
    lateinit var dataModel: schedule.ScheduleRow.ScheduleBreakRow

    override val bindingFunction: (View) -> ScheduleRowModelBinding
        get() = ScheduleRowModelBinding::bind

    override fun ScheduleRowModelBinding.bindViewBinding(context: Context) {
        dayText.setText(context.getString(dataModel.dayNameRes))
        statusText.setText(context.getString(dataModel.statusTextRes))
        statusText.setTextColor(context.getColor(dataModel.statusColorRes))
        // Empty times still print the dash, so a day with no hours shows " - ".
        startHour.setText(dataModel.openFrom + " - " + dataModel.openUntil)
        container.setBackgroundResource(dataModel.backgroundRes)
    }
}
