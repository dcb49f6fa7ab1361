/*
 * Draws one product option as a radio button. Its checked state and text color follow
 * option.isSelected. A tap emits a ProductDetailsOption event that carries the whole option state,
 * so the receiver decides how the selection changes.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import app.binding.RadioItemBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

@EpoxyModelClass(layout = R.layout.radio_item)
abstract class ProductDetailsOptionModel : ViewBindingModel<RadioItemBinding>() {

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @set:JvmName("assignOption") lateinit var option: ProductDetailsState.ProductOptionsState

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickSubject: PublishSubject<UiEvent>? = null

    private fun onClick(view: View) {
        clickSubject?.onNext(UiEvent.ProductDetailsOption(option))
    }

    override fun bindingFunction(): (View) -> RadioItemBinding = {
        RadioItemBinding.bind(it)
    }

    override fun RadioItemBinding.bindViewBinding(context: Context) {
        // A null isSelected counts as not selected, both for the check mark and for the color
        // below.
        radioButton.isChecked = option.isSelected == true
        radioButton.text = option.options
        // Passing null as the theme resolves the color without any theme attributes.
        radioButton.setTextColor(context.resources.getColor(
            if (option.isSelected == true)
                R.color.default_title_color
            else
                R.color.default_text_color,
            null))
        radioButton.setOnClickListener {
            onClick(it)
        }
    }
}
