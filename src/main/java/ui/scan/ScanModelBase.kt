/*
 * Epoxy binds this model to a holder whose whole item view is the tap target. The screen hands in
 * its event subject before binding, and each tap pushes one event into it.
 */
package ui.scan

import android.view.View
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Row asking the user to scan the table's QR code. A tap on the row sends StartCheckoutEvent,
 * which the order confirm screen answers by opening the QR scanner (after the camera permission).
 */
abstract class ScanModelBase : EpoxyModelWithHolder<ScanModelBase.ScanHolder>() {

    private var events: PublishSubject<UiEvent>? = null

    fun getUiEvents(): PublishSubject<UiEvent>? = events

    fun assignUiEvents(uiEvents: PublishSubject<UiEvent>?) {
        events = uiEvents
    }

    override fun bind(holder: ScanHolder) {
        // Without an assigned subject the tap does nothing.
        holder.scanRow.setOnClickListener { events?.onNext(UiEvent.StartCheckoutEvent) }
    }

    override fun unbind(holder: ScanHolder) {
        // Clearing the listener keeps a recycled view from sending this row's event.
        holder.scanRow.setOnClickListener(null)
    }

    /**
     * The row takes every span, so it fills the full width of the grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    class ScanHolder : EpoxyHolder() {
        lateinit var scanRow: View

        override fun bindView(itemView: View) {
            scanRow = itemView
        }
    }
}
