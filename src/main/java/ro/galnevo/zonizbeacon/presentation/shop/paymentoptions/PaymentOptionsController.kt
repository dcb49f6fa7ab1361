/*
 * Renders the payment-options screen as an Epoxy list. updateModels stores a new list of
 * PaymentOptionsUiModel and requests a rebuild, and buildModels then turns each entry, in order,
 * into one Epoxy model chosen by the entry's type. Models given uiEvents, and the click callbacks
 * set here, all push UiEvent values into that one subject, so the screen observes a single stream.
 * The only state kept between builds is the latest list.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions

import app.checkout.PaymentViewState as PaymentOptionsUiModel
import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.OrderTotalProductsEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.PaymentOptionModel
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentItemModel_
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.FirstShowPaymentOptionModel_
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentDetailsEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentOptionEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentOptionNewCardEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentOptionsHeaderEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentOrderDetailsHeaderEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentSeparatorModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentTipRowEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.PaymentTipsEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.TipsHeaderEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.VoucherButtonEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels.VoucherSelectedModel_
import app.viewstate.UiEvent

class PaymentOptionsController : EpoxyController() {

    /**
     * Replaced wholesale by updateModels and read only inside buildModels; list position becomes
     * display order.
     */
    private val uiModels = mutableListOf<PaymentOptionsUiModel>()

    /**
     * Shared by every model built here; a PublishSubject delivers only events sent after a
     * subscriber joins, so the screen must subscribe before rows can be clicked.
     */
    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    override fun buildModels() {
        // Epoxy needs model ids to be unique within one build. Every branch except the separator's
        // takes its id from a fixed string or from the entry's data, so two entries of the same
        // kind with the same key or id would clash.
        uiModels.forEachIndexed { index, model ->
            when (model) {
                is PaymentOptionsUiModel.PaymentOption -> {
                    // Keyed by the option's key, so toggling isSelected keeps the same key while
                    // the bound data changes.
                    PaymentOptionEpoxyModel()
                        .also {
                            it.setModelKey(model.option.key)
                            it.setOption(model.option)
                            it.setDrawable(model.drawable)
                            it.setSelected(model.isSelected)
                            it.setUiEvents(uiEvents)
                        }
                        .also { add(it) }
                }
                is PaymentOptionsUiModel.Products -> {
                    add(
                        PaymentItemModel_()
                            .also {
                                // The id includes isCanceled, so cancelling item 42 changes its id
                                // from "42_canceled_false" to "42_canceled_true", and Epoxy treats
                                // it as a different model, not an update.
                                it.setIdString("${model.item.id}_canceled_${model.item.isCanceled}")
                                it.setUiItem(model.item)
                                it.setUiEvents(uiEvents)
                            })
                }
                is PaymentOptionsUiModel.Header -> {
                    PaymentOptionsHeaderEpoxyModel()
                        .also {
                            it.setModelKey(model.tag)
                            it.setData(model)
                        }
                        .also { add(it) }
                }
                is PaymentOptionsUiModel.PaymentInfo -> {
                    PaymentDetailsEpoxyModel()
                        .also {
                            it.setIdString(model.details.id)
                            it.setOptionDetails(model.details)
                        }
                        .also { add(it) }
                }
                is PaymentOptionsUiModel.OrderTotalProducts -> OrderTotalProductsEpoxyModel()
                    .also {
                        it.withId("order_total_products")
                        it.setDataModel(model.data)
                    }
                    .also { add(it) }
                // The index keeps separator keys distinct when several Hidden entries appear; the
                // one at index 3 gets "separator_3".
                PaymentOptionsUiModel.Hidden -> {
                    PaymentSeparatorModel()
                        .also { it.setModelKey("separator_$index") }
                        .also { add(it) }
                }
                PaymentOptionsUiModel.Dismissed -> {
                    PaymentOrderDetailsHeaderEpoxyModel()
                        .also { it.setModelKey("tile order_details") }
                        .also { add(it) }
                }
                is PaymentOptionsUiModel.FirstShowPaymentOption -> {
                    FirstShowPaymentOptionModel_()
                        .also {
                            it.setIdString("first_${model.type}")
                            it.setTextResource(model.text)
                            it.setIconRes(model.icon)
                            it.setSelectedType(model.type)
                            it.setUiEvents(uiEvents)
                        }
                        .also { add(it) }
                }
                is PaymentOptionsUiModel.PaymentSingleOption -> {
                    // Binds a PaymentOption's fields to the new-card model under the same option
                    // key, so one option must not appear in both forms in one list.
                    PaymentOptionNewCardEpoxyModel()
                        .also {
                            it.setModelKey(model.payment.option.key)
                            it.setOption(model.payment.option)
                            it.setDrawable(model.payment.drawable)
                            it.setSelected(model.payment.isSelected)
                            it.setUiEvents(uiEvents)
                        }
                        .also { add(it) }
                }
                is PaymentOptionsUiModel.SelectPaymentOption -> {
                    PaymentOptionModel()
                        .also {
                            it.setItemId("payment_options")
                            it.setSelectedType(model.paymentSelectType)
                            it.setTextOption(model.text)
                            it.setUiEvents(uiEvents)
                        }
                        .also { add(it) }
                }
                PaymentOptionsUiModel.Loading -> {
                    TipsHeaderEpoxyModel()
                        .also { it.setIdString("tips_header") }
                        .also { add(it) }
                }
                is PaymentOptionsUiModel.TipsList -> {
                    PaymentTipsEpoxyModel()
                        .also {
                            it.setIdString("tips-id")
                            it.setTipsList(model)
                            it.onTipsClick(model)
                        }
                        .also { add(it) }
                }
                is PaymentOptionsUiModel.PaymentVoucherImage -> {
                    // Clicking the selected voucher sends ScanQrEvent; setClickCallback's result
                    // is what gets added, so the added model carries the callback.
                    VoucherSelectedModel_()
                        .also {
                            it.setIdString("voucher_selected")
                            it.setData(model.voucher)
                        }
                        .setClickCallback { _, _, _, _ -> uiEvents.onNext(UiEvent.ScanQrEvent) }
                        .also { add(it) }
                }
                is PaymentOptionsUiModel.PaymentOrderExtras -> {
                    PaymentTipRowEpoxyModel()
                        .also {
                            it.setIdString(model.orderExtras.id)
                            it.setDataModel(model.orderExtras)
                        }
                        .also { add(it) }
                }
                PaymentOptionsUiModel.Spacer -> {
                    // Its click sends ReloadEvent through uiEvents.
                    VoucherButtonEpoxyModel()
                        .also { it.setIdString("voucher_button") }
                        .setClickCallback { _, _, _, _ -> uiEvents.onNext(UiEvent.ReloadEvent) }
                        .also { add(it) }
                }
            }
        }
    }

    /**
     * Each callback captures the TipsList from the build that made this model, so a click sends
     * the tip as it was then, not one from a newer list; only the TipType of each pair is sent and
     * the selection flag is dropped.
     */
    private fun PaymentTipsEpoxyModel.onTipsClick(
        tipsList: PaymentOptionsUiModel.TipsList
    ) {
        setLargeTipClickCallback { _, _, _, _ ->
            uiEvents.onNext(
                UiEvent.TipSelectionEvent(
                    tipsList.largeTip.tip as Tip
                )
            )
        }
        setMediumTipClickCallback { _, _, _, _ ->
            uiEvents.onNext(
                UiEvent.TipSelectionEvent(
                    tipsList.mediumTip.tip as Tip
                )
            )
        }
        setSmallTipClickCallback { _, _, _, _ ->
            uiEvents.onNext(
                UiEvent.TipSelectionEvent(
                    tipsList.smallTip.tip as Tip
                )
            )
        }
    }

    /**
     * Clearing and refilling keeps the same list instance, and an empty list builds an empty
     * screen; buildModels reads uiModels when it runs, so it uses whatever list is stored at that
     * time.
     */
    fun updateModels(newModels: List<PaymentOptionsUiModel>) {
        uiModels.clear()
        uiModels.addAll(newModels)
        requestModelBuild()
    }
}

/** The tip a TipsList entry stands for (the Boolean beside it is the selection flag). */
private typealias Tip = TipType

/**
 * Returns the TipType half of a pair and ignores the Boolean.
 */
private val Pair<TipType, Boolean>.tip: TipType get() = first
