/*
 * Renders one selectable hour label. bind sets the label's text and its selected or unselected
 * colours, then subscribes to its clicks and keeps that subscription in disposables. unbind clears
 * the container, so a view that is reused stops sending events for this model. A click sends a
 * ReservationHourPickerEvent carrying index through uiEvents.
 */
package reservation2

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.TextBinding
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxbinding4.view.clicks

@EpoxyModelClass
abstract class HourModel : EpoxyModelWithHolder<HourModel.HourHolder>() {

    private val disposables = CompositeDisposable()

    /**
     * It is lateinit and is read only inside onHourClick, so it must be assigned before the first
     * click, or that click throws.
     */
    @EpoxyAttribute
    lateinit var uiEvents: PublishSubject<UiEvent>

    @EpoxyAttribute
    open var selected: Boolean = false

    @EpoxyAttribute
    var text: String = ""

    /**
     * -1 is sent as is if the caller never sets an index.
     */
    @EpoxyAttribute
    open var index: Int = -1

    override fun bind(holder: HourHolder) {
        holder.binding.hourTextView.text = text

        holder.binding.hourTextView.setTextColor(
            ContextCompat.getColor(
                holder.binding.hourTextView.context,
                if (selected) R.color.white else R.color.shop_title_color
            )
        )

        holder.binding.hourTextView.backgroundTintList = ContextCompat.getColorStateList(
            holder.binding.hourTextView.context,
            if (selected) R.color.shop_title_color else R.color.white
        )

        // The subscription is added to disposables so that unbind can end it.
        val clicks = holder.binding.hourTextView.clicks()
            .subscribe(this::onHourClick)

        disposables += clicks
    }

    private fun onHourClick(unit: Unit) {
        uiEvents.onNext(UiEvent.ReservationHourPickerEvent(index))
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable for the next bind,
     * whereas dispose would not.
     */
    override fun unbind(holder: HourHolder) {
        disposables.clear()
    }

    inner class HourHolder : EpoxyHolder() {
        lateinit var binding: TextBinding

        override fun bindView(itemView: View) {
            binding = TextBinding.bind(itemView)
        }
    }
}
