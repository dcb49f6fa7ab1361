/*
 * A list item model for a calendar header that shows a date range and a show-all button. Each bind
 * sets the text and subscribes to button clicks, and every click that gets through sends a
 * calendar reset event on uiEvents. Unbind clears that subscription. uiEvents is lateinit, so it
 * must be set before a click arrives.
 */
package ro.galnevo.zonizbeacon.presentation

import android.content.Context
import android.view.View
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.kotlin.plusAssign
import app.viewstate.UiEvent
import app.binding.HeaderCalendarDatesRangeBinding
import com.jakewharton.rxbinding4.view.clicks
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import java.util.concurrent.TimeUnit

abstract class HeaderCalendarDatesRange : ViewBindingModel<HeaderCalendarDatesRangeBinding>() {

    var datesRange: String? = null

    @set:JvmName("setUiEventsValue") lateinit var uiEvents: PublishSubject<UiEvent>

    private val disposables = CompositeDisposable()

    override fun HeaderCalendarDatesRangeBinding.bindViewBinding(context: Context) {

        // A null datesRange leaves the current text unchanged.
        datesRange?.let { headerDatesRange.text = it }
        // Each bind replaces the previous click subscription, and unbind disposes it.
        disposables.clear()
        // throttleFirst passes the first click and drops any further clicks in the next 500 ms, so
        // a quick double tap sends a single reset.
        disposables += showAllCampaign.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext { onShowAllClicked(it) }
            .subscribe()
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        disposables.clear()
    }

    /**
     * The Unit parameter only matches the item type of the click stream; it carries no data.
     */
    private fun onShowAllClicked(u: kotlin.Unit) =
        uiEvents.onNext(UiEvent.CalendarUiEvent(UiEvent.CalendarAction.CalendarReset))

    override fun bindingFactory(): (View) -> HeaderCalendarDatesRangeBinding = HeaderCalendarDatesRangeBinding::bind
}
