/*
 * Renders a three-choice day picker with today, tomorrow and other dates. bind highlights the
 * option whose position matches dataModel.daySelectedIndex, fills the third option with the chosen
 * future day or a fallback string, and subscribes to clicks on all three views. Each click sends a
 * ReservationDayPickerEvent carrying the same 0, 1 or 2 index used for highlighting, so the owner
 * of eventSubject can update the ReservationDate and supply a new model. The click subscriptions
 * are collected in disposables.
 */
package reservation2

import android.view.View
import android.widget.TextView
import app.binding.DatesBinding2 as DatesBinding
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import reservation.ReservationDetails
import ro.galnevo.discover.albaiulia.R
import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxbinding4.view.clicks

@EpoxyModelClass
abstract class DateOptionsModel : EpoxyModelWithHolder<DateOptionsModel.DateOptionsHolder>() {

    private val disposables = CompositeDisposable()

    /**
     * The JvmName annotation renames the setter seen from Java to assignDataModel; dataModel must
     * be assigned before bind because it is lateinit.
     */
    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: ReservationDetails.ReservationDate

    var eventSubject: PublishSubject<UiEvent>? = null

    override fun bind(holder: DateOptionsHolder) {
        super.bind(holder)

        // 0 = today, 1 = tomorrow, 2 = other dates
        when (dataModel.daySelectedIndex) {
            0 -> {
                applyTextStyle(holder.binding.todayTextView, true)
                applyTextStyle(holder.binding.tomorrowTextView, false)
                applyTextStyle(holder.binding.datesTextView, false)
            }

            1 -> {
                applyTextStyle(holder.binding.todayTextView, false)
                applyTextStyle(holder.binding.tomorrowTextView, true)
                applyTextStyle(holder.binding.datesTextView, false)
            }

            2 -> {
                applyTextStyle(holder.binding.todayTextView, false)
                applyTextStyle(holder.binding.tomorrowTextView, false)
                applyTextStyle(holder.binding.datesTextView, true)
            }
        }

        val ctx = holder.binding.datesTextView.context

        // isNullOrBlank treats null, an empty string and whitespace alike; for example, a value of
        // " " shows the single-line more-dates string instead.
        val reservationDate =
            if (dataModel.futureSelectedDay.isNullOrBlank()) {
                ctx.getString(R.string.reservation_more_dates_single_line)
            } else {
                dataModel.futureSelectedDay
            }

        holder.binding.datesTextView.text = reservationDate

        // Each option gets its own click subscription, and each is added to disposables.
        val tomorrowClicks = holder.binding.tomorrowTextView.clicks()
            .doOnNext(this::onTomorrowClick)
            .subscribe()

        disposables += tomorrowClicks

        val todayClicks = holder.binding.todayTextView.clicks()
            .doOnNext(this::onTodayClick)
            .subscribe()

        disposables += todayClicks

        val datesClicks = holder.binding.datesTextView.clicks()
            .doOnNext(this::onDatesClick)
            .subscribe()

        disposables += datesClicks
    }

    /**
     * These indexes must stay in step with the branches in bind: 0 is today, 1 is tomorrow and 2
     * is the other dates.
     */
    private fun onTomorrowClick(unit: Unit) {
        eventSubject?.onNext(UiEvent.ReservationDayPickerEvent(1))
    }

    private fun onTodayClick(unit: Unit) {
        eventSubject?.onNext(UiEvent.ReservationDayPickerEvent(0))
    }

    private fun onDatesClick(unit: Unit) {
        eventSubject?.onNext(UiEvent.ReservationDayPickerEvent(2))
    }

    /**
     * A selected option gets white text on a shop_title_color tint, and an unselected one gets the
     * reverse. The tint recolours the view's existing background drawable rather than replacing
     * it.
     */
    private fun applyTextStyle(view: TextView, isSelected: Boolean) {
        view.setTextColor(
            androidx.core.content.ContextCompat.getColor(
                view.context, if (isSelected) R.color.white else R.color.shop_title_color
            )
        )

        view.backgroundTintList = androidx.core.content.ContextCompat.getColorStateList(
            view.context,
            if (isSelected) R.color.shop_title_color else R.color.white
        )
    }

    inner class DateOptionsHolder : EpoxyHolder() {
        lateinit var binding: DatesBinding

        override fun bindView(itemView: View) {
            binding = DatesBinding.bind(itemView)
        }
    }
}
