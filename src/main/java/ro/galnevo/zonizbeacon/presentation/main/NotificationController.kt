/*
 * Renders notification items as Epoxy models: updateItems replaces the held list and requests a
 * rebuild, and buildModels then adds one model per item, choosing the model class by the item's
 * subtype. Clicks on body rows are forwarded as NotificationClickEvent on uiEvents for a caller to
 * subscribe to.
 */
package ro.galnevo.zonizbeacon.presentation.main

import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import app.notification.NotificationItem
import ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy.NotificationBodyEpoxyModel
import ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy.NotificationHeaderEpoxyModel
import ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy.NotificationSeparatorEpoxyModel
import ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy.NotificationSpaceEpoxyModel
import app.viewstate.UiEvent

class NotificationController : EpoxyController() {
    /**
     * PublishSubject is hot: clicks made while nothing is subscribed are not delivered later.
     */
    val uiEvents = PublishSubject.create<UiEvent>()
    private val items = mutableListOf<NotificationItem>()

    override fun buildModels() {
        // Models are added in list order, so the order given to updateItems is the on-screen
        // order; Epoxy matches models between builds by the ids taken from each item's key or id.
        items.forEach { notifItem ->
            when (notifItem) {
                is NotificationItem.HeaderItem -> {
                    NotificationHeaderEpoxyModel().apply {
                        id(notifItem.key)
                        dataModel(notifItem)
                        this@NotificationController.add(this)
                    }
                }
                is NotificationItem.NotificationBody -> {
                    NotificationBodyEpoxyModel().apply {
                        id(notifItem.id)
                        dataModel(notifItem)
                        // The lambda captures this item, so each row emits its own
                        // notificationData.
                        clickListener { _, _, _, _ ->
                            uiEvents.onNext(UiEvent.NotificationClickEvent(notifItem.notificationData))
                        }
                        this@NotificationController.add(this)
                    }
                }
                is NotificationItem.SpaceModel -> {
                    NotificationSpaceEpoxyModel().apply {
                        id(notifItem.id)
                        this@NotificationController.add(this)
                    }
                }
                is NotificationItem.NotificationSeparator -> {
                    NotificationSeparatorEpoxyModel().apply {
                        id(notifItem.id)
                        this@NotificationController.add(this)
                    }
                }
            }

        }
    }

    fun updateItems(items: List<NotificationItem>) {
        // Clearing first makes this a full replacement rather than an append; an empty list leaves
        // no models after the rebuild.
        this.items.clear()
        this.items.addAll(items)
        // Triggers buildModels so the replaced list is turned into models.
        requestModelBuild()
    }
}
