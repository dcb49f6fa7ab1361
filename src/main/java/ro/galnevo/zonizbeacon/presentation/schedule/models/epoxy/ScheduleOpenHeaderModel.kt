/*
 * Epoxy model for a schedule section header. bindingFunction builds the binding from the item
 * view, and bindViewBinding turns dataModel's title and status string ids into text. It then sets
 * the open or closed background on the container.
 */
package ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.ScheduleOpenHeaderBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass
abstract class ScheduleOpenHeaderModel : ViewBindingModel<ScheduleOpenHeaderBinding>() {

    /**
     * Must be set before binding, because reading an unset lateinit property throws.
     */
    @EpoxyAttribute
    lateinit var dataModel: schedule.ScheduleRow.ScheduleItemRow

    override val bindingFunction: (View) -> ScheduleOpenHeaderBinding
        get() = ScheduleOpenHeaderBinding::bind

    override fun ScheduleOpenHeaderBinding.bindViewBinding(context: Context) {
        headerText.setText(context.getString(dataModel.title))
        headerStatus.setText(context.getString(dataModel.status))
        container.setBackgroundResource(dataModel.backgroundRes)
    }
}
