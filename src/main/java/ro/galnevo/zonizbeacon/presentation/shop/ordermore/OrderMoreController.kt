package ro.galnevo.zonizbeacon.presentation.shop.ordermore

import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import items.OrderItem
import items.OrderItem.Group
import items.OrderItem.Header
import models.GroupSubtotalModel_
import models.GroupTileModel_
import models.OrderHeaderModel_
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
          OrderHeaderModel_()
              .id("header_owner")
              .ownerName(ui.ownerName)
              .totalPrice(ui.totalPrice)
              .addTo(this)
        }
        is Group -> {
          GroupTileModel_()
              .id("group_tile_${index}")
              .title(ui.title)
              .subtitle(ui.subtitle)
              .price(ui.price)
              .addTo(this)

          ui.products.forEach {
            PaymentItemModel_()
                .id("group_${index}_${it.productKey}_canceled_${it.isCanceled}")
                .uiItem(it)
                .uiEvents(uiEvents)
                .addTo(this)
          }

          GroupSubtotalModel_()
              .id("group_subtotal_${index}")
              .subtotal(ui.subtotal)
              .addTo(this)
        }
      }
    }
  }
}
