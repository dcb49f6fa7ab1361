/*
 * Shows a two-option switch for the delivery type and reports the user's choice as
 * UiEvent.SelectDeliveryType on selectionSubject. bindView first clears the switch listener, then
 * sets the switch state from selectedType, labels both sides from options, and finally installs a
 * listener. That order keeps the model's own state setting from reaching the subject. unbind
 * clears the listener again so that a recycled view does not emit into this model's subject.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.galnevo.zoniz.data.shop.DeliveryType
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import app.binding.TwoOptionSwitchBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import ro.galnevo.zonizbeacon.util.view.TwoOptionsSwitch.State
import app.viewstate.UiEvent

@EpoxyModelClass
abstract class DeliveryOption : ViewBindingModel<TwoOptionSwitchBinding>() {
    @EpoxyAttribute
    @set:JvmName("assignSelectedType") lateinit var selectedType: DeliveryType

    /**
     * Entries are ordered pairs of a type and a string resource: index 0 is the first side of the
     * switch and index 1 the second. By default the first side is Delivery and the second is
     * TakeAway.
     */
    @EpoxyAttribute
    var options: List<Pair<DeliveryType, Int>> = listOf(DeliveryType.Delivery to R.string.delivery_delivery, DeliveryType.TakeAway to R.string.delivery_pickyp )

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var selectionSubject: PublishSubject<UiEvent>? = null

    override val bindingFunction: (View) -> TwoOptionSwitchBinding
        get() = TwoOptionSwitchBinding::bind

    override fun bindView(binding: TwoOptionSwitchBinding, context: Context) {
        binding.twoOptionSwitch.setOnStateChangedListener(null)
        // TakeAway and BarPickup show the second side, and Delivery and Table show the first. Taps
        // still emit the types from options, which by default are Delivery and TakeAway.
        when (selectedType) {
            DeliveryType.TakeAway, DeliveryType.BarPickup -> {
                binding.twoOptionSwitch.setSelectedOption(State.SecondOptionSelected)
            }
            DeliveryType.Delivery, is DeliveryType.Table -> {
                binding.twoOptionSwitch.setSelectedOption(State.FirstOptionSelected)
            }
        }
        // With fewer than two options, binding stops here: the state is set but the labels are
        // not, and the listener stays null, so taps emit nothing.
        val (first, firstTitle) = options.getOrNull(0) ?: return
        val (second, secondTitle) = options.getOrNull(1) ?: return
        binding.twoOptionSwitch.setSecondOptionText(context.getString(secondTitle))
        binding.twoOptionSwitch.setFirstOptionText(context.getString(firstTitle))
        // The listener captures first and second at bind time, so a later change to options takes
        // effect only after a rebind.
        binding.twoOptionSwitch.setOnStateChangedListener { state ->
            when (state) {
                State.FirstOptionSelected -> {
                    selectionSubject?.onNext(UiEvent.SelectDeliveryType(first))
                }
                State.SecondOptionSelected -> {
                    selectionSubject?.onNext(UiEvent.SelectDeliveryType(second))
                }
                else -> {

                }
            }
        }
    }

    /**
     * Takes the full grid width.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        (holder.binding as? TwoOptionSwitchBinding)?.twoOptionSwitch?.setOnStateChangedListener(null)
    }
}
