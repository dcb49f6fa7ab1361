/*
 * Builds the Epoxy list for a group order. For each group it adds a header and then one payment
 * row per item. The header shows confirm and menu buttons for the app user and is a plain header
 * for others. An Empty entry becomes a single send-group-order model. The header buttons and the
 * payment rows all push UiEvents into one shared uiEvents subject.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.AppUserHeaderModel
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.GroupHeader
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.GroupOrderUiModel
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.NormalUserGroupHeaderModel
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.SendGroupOrderModel
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentItemModel_

class GroupOrderController : EpoxyController() {

  /**
   * A PublishSubject passes events only to observers already subscribed, so any click fired before
   * a subscription exists is lost.
   */
  val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

  var items: List<GroupOrderUiModel> = emptyList()

  override fun buildModels() {
    items.forEach { uiModel ->
      when (uiModel) {
        is GroupOrderUiModel.Group -> {
          (uiModel.groupHeader as? GroupHeader.AppUserHeader)?.let { groupHeader ->
            add(
              AppUserHeaderModel()
                .setModelKey(groupHeader.headerId)
                .setDataModel(groupHeader)
                .setConfirmButtonListener { _, _, _, _ ->
                  val dataModel = (uiModel.groupHeader as GroupHeader.AppUserHeader)
                  // Ignore clicks while the header is still loading
                  if (dataModel.isLoading) return@setConfirmButtonListener

                  // The state comes from the header captured at the last build. A confirmed header
                  // emits CartLoading, and an unconfirmed one emits CartEmpty.
                  when (dataModel.isConfirmed) {
                    true -> uiEvents.onNext(UiEvent.CartState.CartLoading)
                    false -> uiEvents.onNext(UiEvent.CartState.CartEmpty)
                  }
                }
                .setMenuButtonListener { _, _, _, _ ->
                  uiEvents.onNext(UiEvent.CartState.CartIdle)
                }
            )
          } ?: (uiModel.groupHeader as? GroupHeader.OtherUserHeader)?.let { groupHeader ->
            add(
              NormalUserGroupHeaderModel()
                .setModelKey(groupHeader.headerId)
                .setDataModel(groupHeader)
            )
          }

          // Each item is a pair: first is the row data and second is the background resource. Rows
          // are added even when the header matched neither cast. An id such as
          // "h1_p7_canceled_true" changes when the canceled flag flips, so Epoxy treats the row as
          // a new model.
          uiModel.items.forEach { item ->
            add(
              PaymentItemModel_()
                .setIdString("${uiModel.groupHeader.headerId}_${item.first.productKey}_canceled_${item.first.isCanceled}")
                .setUiItem(item.first)
                .setUiEvents(uiEvents)
                .setBackgroundResource(item.second)
            )
          }
        }

        // Empty adds one model under the fixed key "send-group-dialog".
        GroupOrderUiModel.Empty -> {
          add(
            SendGroupOrderModel()
              .setModelKey("send-group-dialog")
          )
        }
      }

    }
  }
}
