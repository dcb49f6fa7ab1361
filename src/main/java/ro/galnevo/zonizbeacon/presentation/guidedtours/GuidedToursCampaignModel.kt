/*
 * Binds one guided-tour campaign into a grid cell through view binding. It loads the campaign
 * image and title, shows the hours background only when there is no URL to open, and picks a seen
 * or unseen icon. Image taps are throttled and pushed into the shared uiEvents subject as a
 * ClickCampaignGuidedTours event. The click subscription made during bind is held in disposables
 * and ended in unbind.
 */
package ro.galnevo.zonizbeacon.presentation.guidedtours

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.galnevo.zoniz.data.Campaign
import com.jakewharton.rxbinding4.view.clicks
import extensions.loadImage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ro.galnevo.discover.albaiulia.R
import app.binding.GuidedToursCampaignBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

abstract class GuidedToursCampaignModel : ViewBindingModel<GuidedToursCampaignBinding>() {
    @EpoxyAttribute
    lateinit var newCampaign: Campaign

    @EpoxyAttribute
    lateinit var uiEvents: PublishSubject<UiEvent>

    /**
     * One container per model instance: bind adds the click subscription here and unbind clears
     * it.
     */
    private val disposables = CompositeDisposable()

    override val bindingFunction: (View) -> GuidedToursCampaignBinding
        get() = GuidedToursCampaignBinding::bind

    override fun GuidedToursCampaignBinding.bindViewBinding(
        context: Context
    ) {
        // Clips the cell's children to the root view's outline.
        this.root.clipToOutline = true
        this.campaignImage.loadImage(newCampaign.updatedImageUrl())
        this.campaignTitle.text = newCampaign.details.overlayTitle
        // Shown only when the campaign has no URL to open
        this.calendarItemHoursBackground.visibility =
            if (newCampaign.details.openUrl.isNullOrBlank()) View.VISIBLE else View.INVISIBLE
        // A campaign with hasUpdatedDetails gets ic_seen; otherwise it gets ic_unseen.
        this.seen.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (newCampaign.details.hasUpdatedDetails) R.drawable.ic_seen else R.drawable.ic_unseen
            )
        )
        // throttleFirst passes the first tap and drops any tap within the next 500 ms. For
        // example, taps at 0, 200 and 600 ms emit events at 0 and 600.
        disposables += this.campaignImage.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .doOnNext { uiEvents.onNext(UiEvent.ClickCampaignGuidedTours(newCampaign)) }
            .subscribe()
    }

    override fun getSpanSize(
        totalSpanCount: Int,
        position: Int,
        itemCount: Int
    ): Int {
        // Each campaign fills one span, whatever the total span count or position.
        return 1
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        // Disposes the click subscription so a recycled view no longer reports taps for this
        // model's campaign.
        disposables.clear()
    }
}
