/*
 * Renders one calendar filter chip in an Epoxy list. Binding sets the chip label, turns taps into
 * calendar filter events and syncs the chip's checked state. Taps are throttled and pushed into
 * the shared uiEvents subject carrying only the title, so listeners must work out the filter from
 * its name.
 */
package ro.galnevo.zonizbeacon.presentation.calendar

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.jakewharton.rxbinding4.view.clicks
import app.binding.DateChipBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.data.campaign.EventsFilter
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

abstract class CalendarChipFilterItem : ViewBindingModel<DateChipBinding>() {


    @EpoxyAttribute
    @set:JvmName("setTitleValue")
    lateinit var title: String

    @EpoxyAttribute
    var isChecked: Boolean = false

    @EpoxyAttribute
    lateinit var uiEvents: PublishSubject<UiEvent>

    private val disposables = CompositeDisposable()

    override fun bindingFunction(): (View) -> DateChipBinding = DateChipBinding::bind

    override fun DateChipBinding.bindViewBinding(context: Context) {


        // The title is matched against filter names. ByDate() is compared through a freshly built
        // instance's name, and any title outside the four known names is shown as it is.
        if (title == EventsFilter.TodayFilter.name) {
            date.text = context.resources.getString(R.string.today_string)
        } else if (title == EventsFilter.TomorrowFilter.name) {
            date.text = context.resources.getString(R.string.tomorrow_string)
        } else if (title == EventsFilter.ByDate().name) {
            date.text = context.resources.getString(R.string.by_date_string)
        } else if (title == EventsFilter.ThisWeekFilter.name) {
            date.text = context.resources.getString(R.string.this_week_string)
        } else
            date.text = title

        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
        // emits one CalendarFilter event.
        disposables += date.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .doOnNext {
                uiEvents.onNext(
                    UiEvent.CalendarUiEvent(
                        UiEvent.CalendarAction.CalendarFilter(
                            title
                        )
                    )
                )
            }
            .subscribe()

        // A chip that is still checked but no longer selected gets unchecked
        if (date.isChecked && !isChecked) {
            // The chip is made checkable before it is unchecked, so the uncheck is applied while
            // the view still allows checking.
            date.isCheckable = true
            date.isChecked = false
        } else {
            // Otherwise both flags follow isChecked. For example, true makes the chip checkable
            // and checked, and false leaves it unchecked and not checkable.
            date.isCheckable = isChecked
            date.isChecked = isChecked
        }

    }

}
