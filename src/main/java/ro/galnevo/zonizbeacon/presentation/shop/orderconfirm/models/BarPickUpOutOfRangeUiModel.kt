/*
 * Epoxy row for a pick-up location check whose message, button text, button colors and tap result
 * all switch on outOfRange. When true it shows the not-in-range message and a check-again button
 * with the secondary tint, and a tap emits Submit. When false it shows the accurate-location
 * message on a green button with white text, and a tap emits Complete. Taps pass through a 500 ms
 * throttleFirst into the shared actionSubject, and unbind clears the subscriptions.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ro.galnevo.discover.albaiulia.R
import app.binding.LocationErrorBinding
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmViewModel
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

abstract class BarPickUpOutOfRangeUiModel : ViewBindingModel<LocationErrorBinding>() {

    @EpoxyAttribute var actionSubject: PublishSubject<UiEvent>? = null
    @EpoxyAttribute open var outOfRange: Boolean = false

    private val disposables = CompositeDisposable()

    override fun bindingFunction(): (View) -> LocationErrorBinding = LocationErrorBinding::bind

    override fun LocationErrorBinding.bindViewBinding(context: Context) {
        locationMessage.text =
            context.getString(if (outOfRange) R.string.pickup_not_in_range else R.string.pickup_accurate_location_message)

        retryLocation.text =
            context.getString(if (outOfRange) R.string.pickup_check_again else R.string.pickup_accurate_location_button)

        retryLocation.backgroundTintList =
            ColorStateList.valueOf(context.getColor(if (outOfRange) R.color.default_button_secondary else R.color.shop_green_color))

        retryLocation.setTextColor(
            ColorStateList.valueOf(
                context.getColor(
                    if (outOfRange) R.color.default_title_color
                    else R.color.white
                )
            )
        )

        // Only the first tap in each 500 ms window gets through, so a quick double tap emits one
        // event.
        disposables += retryLocation.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onRetryClicked() }
    }

    /**
     * Reads outOfRange when the tap happens, not when the row was bound. A null actionSubject
     * drops the event through the safe call.
     */
    private fun onRetryClicked() {
        actionSubject?.onNext(
            UiEvent.BarPickUpLocationEvent(
                if (outOfRange) OrderConfirmViewModel.ConfirmStep.Submit
                else OrderConfirmViewModel.ConfirmStep.Complete
            )
        )

    }

    /**
     * Using clear rather than dispose keeps the container usable, so the next bind can add its
     * subscription.
     */
    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        disposables.clear()
    }

}
