/*
 * An Epoxy tile for one restaurant campaign. On bind it loads the campaign image and overlay
 * title, then uses the campaign type to decide which overlay icon, gradient and hours background
 * are shown. Taps on the image are throttled and pushed as a ClickCampaign event into the uiEvents
 * subject, which the controller shares with all tiles. Both lateinit attributes must be set before
 * bindView runs, or reading them throws.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant

import android.content.Context
import android.view.View
import extensions.loadImage
import app.rx.DisposableUtils
import app.rx.RxViewClicks
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyAttribute
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ro.galnevo.discover.albaiulia.R
import app.binding.RestaurantCampaignBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class RestaurantCampaignModel : ViewBindingModel<RestaurantCampaignBinding>() {

    @EpoxyAttribute lateinit var uiEvents: PublishSubject<UiEvent>
    @set:JvmName("setRestaurantUiCampaignValue")
    @EpoxyAttribute lateinit var restaurantUiCampaign: RestaurantUiCampaign

    /**
     * Collects the click subscriptions created in bindView.
     */
    private val disposables = CompositeDisposable()

    override fun bindingFunction(): (View) -> RestaurantCampaignBinding = {
        RestaurantCampaignBinding.bind(it)
    }

    override fun bindView(binding: RestaurantCampaignBinding, context: Context) {
        binding.apply {
            // Clips children to the root's outline, so the image follows the shape of the root's
            // background.
            root.clipToOutline = true
            campaignImage.loadImage(restaurantUiCampaign.campaign.updatedImageUrl())
            val overlayTitle = restaurantUiCampaign.campaign.details.overlayTitle
            campaignTitle.text = overlayTitle

            // Default tiles hide the icon and gradient but show the hours background. The other
            // three types show the icon and gradient and make the background INVISIBLE, which
            // keeps its layout space.
            overlayIcon.visibility = if (restaurantUiCampaign.type == RestaurantCampaign.Default) View.GONE else View.VISIBLE

            calendarItemHoursBackground.visibility = if(restaurantUiCampaign.type == RestaurantCampaign.Default) View.VISIBLE else View.INVISIBLE

            menuCampaignGradient.visibility = if (restaurantUiCampaign.type == RestaurantCampaign.Default) View.GONE else View.VISIBLE

            overlayIcon.setImageResource(when(restaurantUiCampaign.type){
                // Zero sets no drawable, and the icon is GONE for Default anyway.
                RestaurantCampaign.Default -> 0
                RestaurantCampaign.Menu -> R.drawable.ic_menu_logo
                RestaurantCampaign.Reservation -> R.drawable.ic_reservation_logo
                RestaurantCampaign.Takeaway -> R.drawable.ic_takeaway
            })

            // Throttle repeated taps on the image before reporting the campaign click
            DisposableUtils.add(disposables, RxViewClicks.clicks(campaignImage)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext { _ ->
                    uiEvents.onNext(
                        UiEvent.RestaurantUiEvent(
                            UiEvent.CampaignAction.ClickCampaign(
                                restaurantUiCampaign.campaign
                            )
                        )
                    )
                }
                .subscribe())
        }
    }

    /**
     * Every tile takes exactly one span, whatever the grid's total span count or the item's
     * position.
     */
    override fun getSpanSize(totalSpanSize: Int, position: Int, itemCount: Int): Int {
        return 1
    }
}
