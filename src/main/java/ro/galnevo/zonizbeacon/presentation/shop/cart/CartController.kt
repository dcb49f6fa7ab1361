/*
 * Turns the cart's list of UI items into Epoxy models and sends user actions back as a single
 * event stream. Callers set items and then trigger a build. buildModels walks the list in order,
 * so models appear in the same order as the items. Each item type maps to one model type, except
 * products, which become one carousel of rows. Interactive models, and the three text watchers,
 * all emit into the same uiEvents subject that the screen observes. An item whose type matches no
 * branch produces no model.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart

import app.viewstate.UiEvent
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.GridCarouselModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.DeliveryAddressModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.CartHeaderModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.ContactInfoGroupModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.DeliveryOptionModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.EstimatedTimeModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.MutableProductItemModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.OwnerDetailsModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.PaymentOptionModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.SpaceModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.FirstShowPaymentOptionModel_
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentDetailsEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentOptionEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentOptionNewCardEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentTipRowEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.VoucherButtonEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.VoucherSelectedModel_
import ro.galnevo.zonizbeacon.util.TextChangedWatcher

/**
 * Keeps no state besides the current item list, the shared event subject and the reused text
 * watchers, so every build depends only on items.
 */
class CartController : EpoxyController() {
    /**
     * A PublishSubject replays nothing, so only subscribers attached when an event is emitted
     * receive it; subscribe before the views are bound.
     */
    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()
    /**
     * Assigning this alone does not rebuild anything; in Epoxy, buildModels runs only after
     * requestModelBuild is called.
     */
    var items: List<CartUIItem> = emptyList()


    /**
     * Each watcher is created once per controller and handed to the contact model on every build,
     * so rebinding reuses the same instance. Each one tags its emitted OrderInputEvent with the
     * field it watches.
     */
    private val phoneTextWatcher = TextChangedWatcher { uiEvents.onNext(UiEvent.OrderInputEvent(it, CartUIItem.ContactInputField.Phone)) }
    private val nameTextWatcher = TextChangedWatcher { uiEvents.onNext(UiEvent.OrderInputEvent(it, CartUIItem.ContactInputField.Name)) }
    private val addressDeliveryTextWatcher = TextChangedWatcher { uiEvents.onNext(UiEvent.OrderInputEvent(it, CartUIItem.ContactInputField.Address)) }

    /**
     * The if/else chain picks the first matching item type. Model ids must stay stable between
     * builds so that Epoxy can diff them, which is why most branches use fixed or item-derived
     * ids.
     */
    override fun buildModels() {
        // The index is used only to build divider ids.
        items.forEachIndexed { index, item ->
            if (item is CartUIItem.Product) {
                // All product rows for this item go into one vertical carousel instead of being
                // added as separate models.
                GridCarouselModel().apply {
                    // The id is fixed, so a second Product in items would produce two models
                    // with the same id.
                    modelId("carousel")
                    spanCount(1)
                    padding(Carousel.Padding.dp(10, 10, 10, 0, 20))
                    backgroundRes(R.drawable.white_background_drawable)
                    orientation(1)
                    models(item.productRowModel.map {
                        // The model key joins key and cancel flag, e.g. key "p1" canceled gives
                        // "p1_canceled_true", so a product's canceled and active rows differ.
                        MutableProductItemModel()
                                .setModelKey(it.productKey + "_canceled_" + it.isCanceled)
                                .setUiItem(it)
                                .setCanEditOrder(item.canEditOrder)
                                .setUiEvents(uiEvents)
                    })
                    // Inside apply the receiver is the carousel model, so the label makes sure the
                    // carousel is added to this controller.
                    this@CartController.add(this)
                }
            } else if (item is CartUIItem.PlaceholderItem) {
                // The id is the item's string form, so two placeholders with the same string form
                // would share an id.
                CartHeaderModel()
                        .setItemId(item.toString())
                        .setHeaderData(item)
                        .also { add(it) }
            } else if (item is CartUIItem.OwnerDetails) {
                OwnerDetailsModel()
                        .id(item.id)
                        .setOwnerDetails(item)
                        .also { add(it) }
            } else if (item is CartUIItem.DeliveryOptions) {
                DeliveryOptionModel()
                        .setId("delivery_options")
                        .setSelectedType(item.selectedType)
                        .setUiEvents(if (item.selectable) uiEvents else null)
                        .also { add(it) }
            } else if (item is CartUIItem.EstimatedTime) {
                EstimatedTimeModel()
                        .setId("estimated_time")
                        .setEstimatedTime(item)
                        .also { add(it) }
            } else if (item is CartUIItem.ContactInfoGroup) {
                // Like the other fixed ids here, contact_info assumes at most one such item per
                // list.
                ContactInfoGroupModel()
                        .setItemId("contact_info")
                        .setFieldData(item)
                        .setPhoneTextWatcher(phoneTextWatcher)
                        .setNameTextWatcher(nameTextWatcher)
                        .setAddressTextWatcher(addressDeliveryTextWatcher)
                        .also { add(it) }
            } else if (item is CartUIItem.AddressModel) {
                DeliveryAddressModel()
                        .setItemId("address_model")
                        .setDataModel(item)
                        .setUiEvents(uiEvents)
                        .also { add(it) }
            } else if (item is CartUIItem.PaymentInfo) {
                PaymentDetailsEpoxyModel()
                        .also {
                            // The id comes from the payment details, so it stays stable across
                            // builds for the same details.
                            it.setIdString(item.details.id)
                            it.setOptionDetails(item.details)
                            add(it)
                        }
            } else if (item is CartUIItem.PaymentType) {
                PaymentOptionEpoxyModel()
                        .setModelKey(item.payment.key)
                        .setOption(item.payment)
                        .setDrawable(item.drawable)
                        .setSelected(item.selected)
                        .setUiEvents(uiEvents)
                        .also { add(it) }
            } else if (item is CartUIItem.PaymentTypeForSingleCard) {
                // The option, icon and selection come from the nested PaymentType wrapped by this
                // item.
                PaymentOptionNewCardEpoxyModel()
                        .setModelKey(item.payment.payment.key)
                        .setOption(item.payment.payment)
                        .setDrawable(item.payment.drawable)
                        .setSelected(item.payment.selected)
                        .setUiEvents(uiEvents)
                        .also { add(it) }
            } else if (item is CartUIItem.DividerItem) {
                SpaceModel()
                        .setItemId("space_$index")
                        .setHeightDpResource(R.dimen.padding_10)
                        // the spacer takes the whole row
                        .setSpanSizeOverride { totalSpanCount, _, _ -> totalSpanCount }
                        .also { add(it) }
            } else if (item is CartUIItem.CartOrderExtras) {
                PaymentTipRowEpoxyModel()
                        .setIdString(item.orderExtras.id)
                        .setDataModel(item.orderExtras)
                        .also { add(it) }
            } else if (item is CartUIItem.FirstShowPaymentOption) {
                // The id combines a prefix and the option type, for example type T gives
                // "first_T", so each type may appear once.
                FirstShowPaymentOptionModel_()
                        .setIdString("first_" + item.type)
                        .setTextResource(item.text)
                        .setIconRes(item.icon)
                        .setSelectedType(item.type)
                        .setUiEvents(uiEvents)
                        .also { add(it) }
            } else if (item is CartUIItem.CartVoucherImage) {
                // The click arguments are ignored, and every tap emits ScanQrEvent.
                VoucherSelectedModel_()
                        .setIdString("voucher_selected")
                        .setData(item.voucher)
                        .setClickCallback { _, _, _, _ -> uiEvents.onNext(UiEvent.ScanQrEvent) }
                        .also { add(it) }
            } else if (item is CartUIItem.SpacerItem) {
                // A SpacerItem is shown as the voucher button, and each of its clicks emits
                // ReloadEvent.
                VoucherButtonEpoxyModel()
                        .setIdString("voucher_button")
                        .setClickCallback { _, _, _, _ -> uiEvents.onNext(UiEvent.ReloadEvent) }
                        .also { add(it) }
            } else if (item is CartUIItem.SelectPaymentOption) {
                // It passes on the item's current selection and text, and the model reports
                // choices through uiEvents.
                PaymentOptionModel()
                        .setItemId("payment_options")
                        .setSelectedType(item.paymentSelectType)
                        .setTextOption(item.text)
                        .setUiEvents(uiEvents)
                        .also { add(it) }
            }
        }
    }
}
