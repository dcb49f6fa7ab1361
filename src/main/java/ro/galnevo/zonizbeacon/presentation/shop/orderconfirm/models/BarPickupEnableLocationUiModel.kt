/*
 * Epoxy row for the location-permission prompt that turns each of its two button taps into a
 * BarPickUpLocationEvent on the shared action subject. Both buttons let through only the first tap
 * in each 500 ms window. Their subscriptions are kept in one CompositeDisposable that is cleared
 * on unbind.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.binding.LocationPermissionBinding2
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmViewModel
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

/**
 * This row holds no state, so each button always sends the same action: Review or
 * Submit.
 */
abstract class BarPickupEnableLocationUiModel : ViewBindingModel<LocationPermissionBinding2>() {

    /**
     * While this is null, taps are dropped by the safe calls below.
     */
    @EpoxyAttribute var actionSubject: PublishSubject<UiEvent>? = null

    private val disposables = CompositeDisposable()

    override fun bindingFunction(): (View) -> LocationPermissionBinding2 = LocationPermissionBinding2::bind

    /**
     * Runs on every bind and adds two subscriptions. Without the clear in unbind, a recycled view
     * would keep the handlers from earlier binds.
     */
    override fun LocationPermissionBinding2.bindViewBinding(context: Context) {
        disposables += buttonEnableLocation.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onEnableLocationClicked() }

        disposables += retryLocationButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onCheckAgainClicked() }
    }

    private fun onEnableLocationClicked() {
        actionSubject?.onNext(UiEvent.BarPickUpLocationEvent(OrderConfirmViewModel.ConfirmStep.Review))
    }

    private fun onCheckAgainClicked() {
        actionSubject?.onNext(UiEvent.BarPickUpLocationEvent(OrderConfirmViewModel.ConfirmStep.Submit))
    }

    /**
     * Using clear instead of dispose leaves the CompositeDisposable able to accept the next bind's
     * subscriptions.
     */
    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        disposables.clear()
    }
}
