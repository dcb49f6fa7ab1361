/*
 * Shows a two-option switch between ShopNavigation.Home and ShopNavigation.Checkout and reports
 * the user's choice as UiEvent.SelectPaymentType on selectionSubject. Labels come from textOption.
 * bindView clears the listener before setting the switch state from selectedType, so that the
 * model's own selection is not emitted, and installs the listener last. unbind clears the listener
 * again so that a recycled view does not emit into this model's subject.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import io.reactivex.rxjava3.subjects.PublishSubject
import app.binding.TwoOptionSwitchBinding
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import ro.galnevo.zonizbeacon.util.view.TwoOptionsSwitch.State
import app.viewstate.UiEvent

@EpoxyModelClass
abstract class PaymentOption : ViewBindingModel<TwoOptionSwitchBinding>() {
    @EpoxyAttribute
    @set:JvmName("assignSelectedType") lateinit var selectedType: ShopNavigation

    /**
     * A pair of string resource ids: first labels the Home side and second labels the Checkout
     * side.
     */
    @EpoxyAttribute
    @set:JvmName("assignTextOption") lateinit var textOption: Pair<Int, Int>

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var selectionSubject: PublishSubject<UiEvent>? = null

    override val bindingFunction: (View) -> TwoOptionSwitchBinding
        get() = TwoOptionSwitchBinding::bind

    override fun bindView(binding: TwoOptionSwitchBinding, context: Context) {
        // This list is rebuilt on each bind and always holds two entries, so both lookups below
        // succeed.
        val options = listOf<Pair<ShopNavigation, Int>>(
                ShopNavigation.Home to textOption.first,
                ShopNavigation.Checkout to textOption.second,
        )
        binding.twoOptionSwitch.setOnStateChangedListener(null)
        // Home selects the first side and Checkout the second; with is-checks, any subtype of
        // either also matches.
        when (selectedType) {
            is ShopNavigation.Home -> {
                binding.twoOptionSwitch.setSelectedOption(State.FirstOptionSelected)
            }
            is ShopNavigation.Checkout -> {
                binding.twoOptionSwitch.setSelectedOption(State.SecondOptionSelected)
            }
        }
        val (first, firstTitle) = options.getOrNull(0) ?: return
        val (second, secondTitle) = options.getOrNull(1) ?: return
        binding.twoOptionSwitch.setSecondOptionText(context.getString(secondTitle))
        binding.twoOptionSwitch.setFirstOptionText(context.getString(firstTitle))
        // The first side emits Home and the second emits Checkout, matching the order of options.
        binding.twoOptionSwitch.setOnStateChangedListener { state ->
            when (state) {
                State.FirstOptionSelected -> {
                    selectionSubject?.onNext(UiEvent.SelectPaymentType(first))
                }
                State.SecondOptionSelected -> {
                    selectionSubject?.onNext(UiEvent.SelectPaymentType(second))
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

    /**
     * Removes the listener before the view is reused by another model.
     */
    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        (holder.binding as? TwoOptionSwitchBinding)?.twoOptionSwitch?.setOnStateChangedListener(null)
    }
}
