/*
 * Binds one CalendarItem into a campaign item view and reports taps on it. The owner must set
 * campaign and uiEvents before binding. Each tap pushes a CalendarCampaign event, carrying the
 * campaign's name and ownerName, onto the shared uiEvents subject for the fragment to handle.
 */
package ro.galnevo.zonizbeacon.presentation.calendar

import android.content.Context
import android.view.View
import extensions.loadImage
import app.viewstate.UiEvent
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.zonizbeacon.data.campaign.CalendarItem
import app.binding.ItemCalendarCampaignBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class CalendarItemModel : ViewBindingModel<ItemCalendarCampaignBinding>() {

    /**
     * Gives the property's setter a different JVM name.
     */
    @set:JvmName("setCampaignValue")
    lateinit var campaign: CalendarItem

    /**
     * Shared subject supplied by the owner; the item only emits onto it.
     */
    lateinit var uiEvents: PublishSubject<UiEvent>

    private val disposables = CompositeDisposable()

    private fun onItemClicked(click: Unit) {
        uiEvents.onNext(
            UiEvent.CalendarUiEvent(UiEvent.CalendarAction.CalendarCampaign(campaign.name, campaign.ownerName))
        )
    }

    override val bindingFunction: (View) -> ItemCalendarCampaignBinding
        get() = { view -> ItemCalendarCampaignBinding.bind(view) }

    override fun ItemCalendarCampaignBinding.bindViewBinding(context: Context) {
        containerImage.clipToOutline = true
        campaignImage.loadImage(campaign.imageUrl)
        campaignTitle.text = campaign.title
        locationText.text = campaign.location
        time.text = campaign.hours
        content.text = campaign.description
        // The hours line is hidden when hours is null or empty.
        time.visibility = if (campaign.hours.isNullOrEmpty()) View.GONE else View.VISIBLE
        textCalendar.text = campaign.dates
        // Each bind adds a new click subscription to disposables.
        disposables += view.clicks()
            .doOnNext(::onItemClicked)
            .subscribe()
    }
}
