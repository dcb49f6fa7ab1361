/*
 * Epoxy row model for an unfinished order with two buttons whose taps become UiEvent values on a
 * shared PublishSubject. Each bind subscribes to both buttons' click streams into one
 * CompositeDisposable, and unbind clears it, so bind and unbind must pair up. If the subject is
 * null, taps are dropped.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import app.binding.UnfinishedOrderLayoutBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent
import java.util.concurrent.TimeUnit

@EpoxyModelClass
abstract class UnfinishedOrderModel : ViewBindingModel<UnfinishedOrderLayoutBinding>() {

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var subject: PublishSubject<UiEvent>? =
        null

    /**
     * This one container lives as long as the model and is reused for every bind; clear() in
     * unbind empties it without disposing it, so later binds can still add to it.
     */
    private val disposables = CompositeDisposable()

    override val bindingFunction: (View) -> UnfinishedOrderLayoutBinding
        get() = UnfinishedOrderLayoutBinding::bind

    override fun UnfinishedOrderLayoutBinding.bindViewBinding(context: Context) {
        // throttleFirst passes the first tap and ignores the rest for 500 ms: taps at 0, 300 and
        // 600 ms emit at 0 and 600 only.
        disposables += finishPayment.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                subject?.onNext(UiEvent.BackPressedEvent)
            }
        disposables += cancelOrder.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                subject?.onNext(UiEvent.OpenLinkEvent)
            }
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        // Without clearing, each rebind would add another pair of subscriptions, and one tap would
        // emit several events.
        disposables.clear()
    }
}
