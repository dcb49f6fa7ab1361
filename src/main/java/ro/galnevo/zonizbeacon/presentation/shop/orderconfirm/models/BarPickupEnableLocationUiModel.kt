package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ro.galnevo.zonizbeacon.databinding.BarpickupOutofrangeModelBinding
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmViewModel
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

/**
 * This row holds no state, so each button always sends the same action: EnableLocation or
 * CheckAgain.
 */
abstract class BarPickupEnableLocationUiModel : ViewBindingModel<BarpickupOutofrangeModelBinding>() {

    @EpoxyAttribute var actionSubject: PublishSubject<UiEvent>? = null

    private val disposables = CompositeDisposable()

    override fun bindingFunction(): (View) -> BarpickupOutofrangeModelBinding = BarpickupOutofrangeModelBinding::bind

    override fun BarpickupOutofrangeModelBinding.bind(context: Context) {
        // Each button is throttled on its own. Taps within 500 ms of the first are ignored, but
        // one button never blocks the other.
        disposables += enableLocation.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onEnableLocationClicked() }

        disposables += retryLocation.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onCheckAgainClicked() }
    }

    private fun onEnableLocationClicked() {
        actionSubject?.onNext(UiEvent.BarPickUpLocationEvent(OrderConfirmViewModel.LocationAction.EnableLocation))
    }

    private fun onCheckAgainClicked() {
        actionSubject?.onNext(UiEvent.BarPickUpLocationEvent(OrderConfirmViewModel.LocationAction.CheckAgain))
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        disposables.d()
    }
}
