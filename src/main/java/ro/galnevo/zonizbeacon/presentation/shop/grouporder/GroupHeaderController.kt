/*
 * Turns each bubble header entry into one Epoxy model, and the entry's subtype picks the model
 * class. Assigning items does not rebuild the list by itself; the caller must still request a
 * model build.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import com.airbnb.epoxy.EpoxyController
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.AppUserBubbleHeaderModel
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.BubbleHeaderData
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.GroupBubbleHeaderModel

class GroupHeaderController : EpoxyController() {

    var items: List<BubbleHeaderData> = emptyList()

    override fun buildModels() {
        items.forEach { data ->
            when (data) {
                is BubbleHeaderData.AppUserBubble -> {
                    // The model is keyed by data.id so Epoxy can match the same bubble across
                    // builds and animate only what changed.
                    add(
                        AppUserBubbleHeaderModel()
                            .setModelKey(data.id)
                            .setDataModel(data)
                    )
                }

                is BubbleHeaderData.NormalUserBubble -> {
                    // Other users' bubbles get the same id-based keying as the app user's bubble.
                    add(
                        GroupBubbleHeaderModel()
                            .setModelKey(data.id)
                            .setDataModel(data)
                    )
                }
            }
        }
    }
}
