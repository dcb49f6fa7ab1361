/*
 * Renders the order screen's list as Epoxy models. A Header becomes an owner/table header. Each
 * Section becomes a group tile, one payment row per product and a subtotal. Assigning items
 * schedules a rebuild. Product rows push their events into the shared uiEvents subject, which the
 * hosting fragment subscribes to.
 */
package ro.galnevo.zonizbeacon.presentation.shop.ordermore

import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderItem.Header
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderItem.Section
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.models.GroupSubtotalModel_
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.models.GroupTileModel_
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.models.OrderHeaderModel_
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentItemModel_
import app.viewstate.UiEvent

class OrderMoreController : EpoxyController() {

  var items: List<OrderItem> = emptyList()
    set(value) {
      field = value
      requestModelBuild()
    }

  val uiEvents = PublishSubject.create<UiEvent>()

  override fun buildModels() {
    items.forEachIndexed { index, ui ->
      when (ui) {
        is Header -> {
          // The header id is constant, so the list holds at most one Header without an id clash.
          OrderHeaderModel_()
              .id("header_owner")
              .ownerName(ui.ownerName)
              .tableId(ui.tableId)
              .addTo(this)
        }
        is Section -> {
          // Section ids come from the list index, so reordering sections changes their identity
          // for Epoxy diffing.
          GroupTileModel_()
              .id("group_tile_${index}")
              .title(ui.timeStampTitle)
              .numberOfItems(ui.numberOfItems)
              .addTo(this)

          ui.products.forEach {
            // The canceled flag is part of the id, for example "group_2_p7_canceled_true".
            // Canceling a product therefore replaces its row with a new model instead of updating
            // it.
            PaymentItemModel_()
                .setIdString("group_${index}_${it.productKey}_canceled_${it.isCanceled}")
                .setUiItem(it)
                .setUiEvents(uiEvents)
                .addTo(this)
          }

          GroupSubtotalModel_()
              .id("group_subtotal_${index}")
              .subtotal(ui.price)
              .addTo(this)
        }
      }
    }
  }
}
