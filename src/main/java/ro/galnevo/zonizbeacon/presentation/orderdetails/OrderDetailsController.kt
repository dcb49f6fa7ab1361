/*
 * Turns an ordered list of OrderConfirmState values into Epoxy models for the order details
 * screen. updateItems replaces the stored list and asks Epoxy to rebuild, which runs buildModels.
 * There each state adds one model, or one per product line for OrderItems, in list order. States
 * with no matching branch add nothing. Clicks and actions from several models go into the shared
 * uiEvents subject. Most models use a fixed id per state type, so Epoxy can match them across
 * rebuilds and rebind only those whose data changed.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails

import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import orderconfirm.model.OrderConfirmState
import ro.galnevo.zonizbeacon.presentation.orderdetails.controller.AnonymousUserEpoxyModel
import ro.galnevo.zonizbeacon.presentation.orderdetails.controller.OrderActionEpoxyModel
import ro.galnevo.zonizbeacon.presentation.orderdetails.controller.OrderPaidEpoxyModel
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.DetailsAddressEpoxyModel as DetailsAddressEpoxyModel_
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.DetailsEstimatedTimeEpoxyModel as DetailsEstimatedTimeEpoxyModel_
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.LoyaltyInfoEpoxyModel
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.OrderContactInfoEpoxyModel
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.OrderDetailsDiscountEpoxyModel
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.OrderDetailsSeparatorEpoxyModel
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.OrderDetailsTipsEpoxyModel
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.OrderStatusEpoxyModel
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.OrderTotalProductsEpoxyModel as OrderTotalProductsEpoxyModel_
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.PickupInfoEpoxyModel as PickupInfoEpoxyModel_
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.UnfinishedOrderModelBuilder as UnfinishedOrderModel_
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.DeliveryFeeModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.ProductItemModel

class OrderDetailsController : EpoxyController() {

    /**
     * Shared by the models built below; a PublishSubject delivers only the events emitted after a
     * subscriber attaches, so events sent before anyone subscribes are lost.
     */
    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Holds the last list given to updateItems; buildModels reads it on each rebuild.
     */
    private val dataModels = mutableListOf<OrderConfirmState>()

    /**
     * Model order follows the order of dataModels, so the caller sets the screen layout by how it
     * orders the states.
     */
    override fun buildModels() {
        dataModels.forEach { data ->
            when (data) {
                is OrderConfirmState.Unspecified -> {
                    // Gets uiEvents so that the unfinished order model can send its own events.
                    add(
                        UnfinishedOrderModel_()
                            .id("unfinished_order")
                            .withEvents(uiEvents)
                    )
                }
                is OrderConfirmState.OrderStatusData -> {
                    add(
                        OrderStatusEpoxyModel()
                            .id("order_status")
                            .setDataModel(data)
                    )
                }
                is OrderConfirmState.EstimatedTime -> {
                    add(
                        DetailsEstimatedTimeEpoxyModel_()
                            .id("estimated_time")
                            .setDataModel(data)
                    )
                }
                is OrderConfirmState.DeliveryFeeInfo -> {
                    // Reuses the cart's delivery fee model by wrapping the formatted fee in a
                    // CartUIItem.DeliveryFee.
                    add(
                        DeliveryFeeModel()
                            .setId("delivery_fee")
                            .setDeliveryFee(CartUIItem.DeliveryFee(data.deliveryFeeWithCurrency))
                    )
                }
                is OrderConfirmState.AddressModel -> {
                    add(
                        DetailsAddressEpoxyModel_()
                            .id("address_model")
                            .setDataModel(data)
                            .setEventSubject(uiEvents)
                    )
                }
                is OrderConfirmState.PaymentDetails -> {
                    add(
                        OrderPaidEpoxyModel()
                            .id("order_paid")
                            .setDataModel(data)
                    )
                }
                is OrderConfirmState.Unknown -> {
                    // The Unknown state shows the anonymous user model; its click emits
                    // AddToCartEvent and takes no data from the state.
                    add(
                        AnonymousUserEpoxyModel()
                            .id("anonymousUser")
                            .setClickListener { _, _, _, _ -> uiEvents.onNext(UiEvent.AddToCartEvent) }
                    )
                }

                is OrderConfirmState.OrderItems -> {
                    // Ids join productId, isCanceled and the line's position, e.g. 42_false_0 and
                    // 42_true_1, so a canceled and an active line of one product stay distinct;
                    // the position keeps two lines with the same product and flag apart.
                    data.items.forEachIndexed { index, item ->
                        add(
                            ProductItemModel()
                                .setItemId("${item.id}_${item.isCanceled}_$index")
                                .setUiItem(item)
                        )
                    }
                }

                is OrderConfirmState.OwnerContact -> {
                    // The action model receives the owner contact and emits its actions through
                    // uiEvents.
                    add(
                        OrderActionEpoxyModel()
                            .id("order_action")
                            .setUiEvents(uiEvents)
                            .setOwnerContact(data)
                    )
                }
                is OrderConfirmState.OrderTotalProducts -> {
                    add(
                        OrderTotalProductsEpoxyModel_()
                            .id("order_total_products")
                            .setDataModel(data.totalProducts)
                    )
                }

                is OrderConfirmState.ContactInfoGroup -> {
                    add(
                        OrderContactInfoEpoxyModel()
                            .id("contact_info_group")
                            .setDataModel(data)
                    )
                }
                is OrderConfirmState.LoyaltyCampaignInfo -> {
                    // The id includes the campaign name, so several campaigns in one list get
                    // distinct ids, for example order_loyalty_info_A and order_loyalty_info_B; the
                    // click passes on the campaign name and owner id.
                    add(
                        LoyaltyInfoEpoxyModel()
                            .id("order_loyalty_info_" + data.campaignName)
                            .setDataModel(data).withClickListener { _, _, _, _ ->
                                uiEvents.onNext(
                                    UiEvent.ShowCampaignDetailsIntentEvent(data.campaignName, data.ownerId)
                                )
                            }
                    )
                }

                is OrderConfirmState.Tips -> {
                    add(
                        OrderDetailsTipsEpoxyModel()
                            .id("tips")
                            .setTipsText(data.tips)
                    )
                }
                is OrderConfirmState.Unavailable -> {
                    // The Unavailable state draws only a separator and uses no data.
                    add(
                        OrderDetailsSeparatorEpoxyModel()
                            .id("order_separator")
                    )
                }
                is OrderConfirmState.PickupInfo -> {
                    // The click forwards the pickup point's image, description and coordinates
                    // through uiEvents.
                    add(
                        PickupInfoEpoxyModel_()
                            .id("pickup-info-model")
                            .withClickListener { _, _, _, _ ->
                                uiEvents.onNext(
                                    UiEvent.PickupInfoEvent(
                                        data.imageUrl,
                                        data.pickupDescription,
                                        data.latLng
                                    )
                                )
                            }
                    )
                }
                is OrderConfirmState.DiscountInfo -> {
                    // The id comes from the discount data itself, so several discounts can be
                    // shown together.
                    add(
                        OrderDetailsDiscountEpoxyModel()
                            .id(data.id)
                            .setDataModel(data)
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Copies the elements into the internal list, so later additions or removals in the caller's
     * list do not reach the models until the next call.
     */
    fun updateItems(items: List<OrderConfirmState>) {
        dataModels.clear()
        dataModels.addAll(items)
        // Schedules buildModels; Epoxy then compares the new models with the old ones by id.
        requestModelBuild()
    }

}
