/*
 * Epoxy model for the order owner's contact block: phone, title, and an order-number line that
 * shows the table number when one is present. Clicks on the phone become OwnerPhoneReservation
 * events on the shared eventSubject. Each bind adds a click subscription, and unbind clears them
 * all.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.controller

import android.content.Context
import io.reactivex.rxjava3.kotlin.plusAssign
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyAttribute
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import orderconfirm.model.OrderConfirmState
import app.binding.OrderOwnerBinding as OrderActionBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class OrderActionModel :
    ViewBindingModel<OrderActionBinding>() {

    @EpoxyAttribute
    var eventSubject: PublishSubject<UiEvent>? = null

    @EpoxyAttribute
    @set:JvmName("assignOwnerContact") lateinit var ownerContact : OrderConfirmState.OwnerContact

    override val bindingFunction
        get() = OrderActionBinding::bind

    private val disposables = CompositeDisposable()

    override fun OrderActionBinding.bindViewBinding(context: Context) {
        ownerPhone.text = ownerContact.phone
        ownerName.text = ownerContact.title

        // The table format is used only when tableNumber is non-blank and tableNumberResource is
        // non-null. Otherwise orderNumberResource is formatted with the order number alone.
        val s = if(!ownerContact.tableNumber.isNullOrBlank() && ownerContact.tableNumberResource != null){
            context.getString(ownerContact.tableNumberResource ?: 0, ownerContact.tableNumber, ownerContact.orderNumber)
        }else context.getString(ownerContact.orderNumberResource, ownerContact.orderNumber)

        orderNumber.text = s

        // Every bind adds a new subscription. Without the clear in unbind, a recycled view would
        // send one event for each past bind.
        disposables += ownerPhone
            .clicks()
            .doOnNext {
                // The phone is read from ownerContact when the click happens, so a later bind's
                // contact is used.
                eventSubject?.onNext(UiEvent.OwnerPhoneReservation(ownerContact.phone))
            }
            .subscribe()

    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        // clear disposes the subscriptions but keeps the composite usable for the next bind.
        disposables.clear()
    }
}
