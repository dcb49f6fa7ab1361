/*
 * Turns a list of onboarding items into Epoxy models, one per item, choosing the model class from
 * the item's subtype. Callers push new content through updateItems, which replaces the stored list
 * and schedules buildModels. Every model receives the same uiEvents subject, so events raised on
 * any page reach whoever subscribes to it.
 */
package ro.galnevo.zonizbeacon.presentation.onboarding

import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import onboarding.OnBoardingItem
import ro.galnevo.zonizbeacon.presentation.onboarding.models.epoxy.OnBoardingAboutAppModel
import ro.galnevo.zonizbeacon.presentation.onboarding.models.epoxy.OnBoardingLocationModel
import ro.galnevo.zonizbeacon.presentation.onboarding.models.epoxy.OnBoardingNotificationModel
import ro.galnevo.zonizbeacon.presentation.onboarding.models.epoxy.OnBoardingRegisterModel
import app.viewstate.UiEvent

class OnBoardingController : EpoxyController() {
    private val items = mutableListOf<OnBoardingItem>()

    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Ids come from the position ("page_0", "page_1" and so on), so a model keeps its id only
     * while its index stays the same. An item that matches none of the branches adds no model and
     * leaves a gap in the numbering.
     */
    override fun buildModels() {
        items.forEachIndexed { index, item ->
            when(item) {
                is OnBoardingItem.OnboardingPageItem -> {
                    val model = OnBoardingAboutAppModel()
                    model.id("page_${index}")
                    model.data(item)
                    model.uiEvent(uiEvents)
                    add(model)
                }
                is OnBoardingItem.OnboardingFormItem ->{
                    val model = OnBoardingLocationModel()
                    model.id("page_${index}")
                    model.data(item)
                    model.uiEvent(uiEvents)
                    add(model)
                }
                is OnBoardingItem.OnboardingInfoItem -> {
                    val model = OnBoardingRegisterModel()
                    model.id("page_${index}")
                    model.data(item)
                    model.uiEvent(uiEvents)
                    add(model)
                }
                is OnBoardingItem.NotificationItem -> {
                    val model = OnBoardingNotificationModel()
                    model.id("page_${index}")
                    // Notification pages receive their item through notificationData rather than
                    // data.
                    model.notificationData(item)
                    model.uiEvent(uiEvents)
                    add(model)
                }
            }
        }
    }

    /**
     * Clearing before adding leaves the stored list equal to newItems with no leftovers, so an
     * empty list produces no models.
     */
    fun updateItems(newItems: List<OnBoardingItem>) {
        items.clear()
        items.addAll(newItems)
        requestModelBuild()
    }
}
