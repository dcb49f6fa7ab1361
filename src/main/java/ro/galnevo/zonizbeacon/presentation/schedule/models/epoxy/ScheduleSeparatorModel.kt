/*
 * Epoxy model for the line between schedule sections. It has no attributes, and on each bind it
 * resizes the separator view to a share of the screen width.
 */
package ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.ScheduleSeparatorModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass
abstract class ScheduleSeparatorModel : ViewBindingModel<ScheduleSeparatorModelBinding>() {

    override val bindingFunction: (View) -> ScheduleSeparatorModelBinding
        get() = ScheduleSeparatorModelBinding::bind

    override fun ScheduleSeparatorModelBinding.bindViewBinding(context: Context) {
        val layoutParams: ViewGroup.LayoutParams = separator.layoutParams
        val screenWidth: Int = context.resources.displayMetrics.widthPixels
        // The width is 35% of the screen width in pixels, truncated; a 1080-pixel screen gives
        // 378.
        val targetWidth: Int = (screenWidth * 0.35).toInt()
        layoutParams.width = targetWidth
        // The params are assigned back and a layout is requested so the new width takes effect.
        separator.layoutParams = layoutParams
        separator.requestLayout()
    }
}
