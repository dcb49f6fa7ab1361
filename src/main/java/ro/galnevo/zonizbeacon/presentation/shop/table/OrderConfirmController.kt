/*
 * Builds the Epoxy list for the order confirmation screen from a list of `OrderConfirmState`
 * values. `buildModels` walks `items` in order and maps each state to one model, except `Empty`,
 * which adds two. Every interactive model receives the same `uiEvents` subject, so events from
 * product rows, the table scan model, delivery options and the bar pickup models all arrive on one
 * stream. Most models use fixed ids, so a build can hold at most one state of most kinds without
 * id clashes.
 */
package ro.galnevo.zonizbeacon.presentation.shop.table

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import app.viewstate.UiEvent
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.EpoxyImageViewModel
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.GridCarouselModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.ExploreEpoxyModel
import ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels.DetailsEstimatedTimeEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.DeliveryOptionModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.MutableProductItemModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models.BarPickUpOutOfRangeModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models.BarPickupEnableLocationModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models.BarPickupLoadingModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models.OrderConfirmHeaderModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models.OrderConfirmState
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models.OrderContentModel
import ui.scan.TableScanModel

class OrderConfirmController : EpoxyController() {

    /**
     * A `PublishSubject` does not replay events, so anything a model emits before an observer
     * subscribes is lost; observers should subscribe before the list is shown.
     */
    val uiEvents = PublishSubject.create<UiEvent>()

    /**
     * This is a plain property with no custom setter, so assigning a new list does not rebuild the
     * models by itself; a model build has to be requested afterwards. The order of the entries is
     * the order of the rows.
     */
    var items = listOf<OrderConfirmState>()

    /**
     * The index is used only for the `Loading` separator id, so several `Loading` entries get
     * distinct ids such as "image_line_0" and "image_line_3". Every other state uses an id that
     * does not depend on its position.
     */
    override fun buildModels() {
        items.forEachIndexed { index, productItem ->
            when (productItem) {
                is OrderConfirmState.TableHeader -> {
                    // The table header is one text row built from the `scan_qr_table_number`
                    // string resource, with the table id passed alongside it, and all four margins
                    // set to zero.
                    val titleModel = OrderContentModel()
                    titleModel
                        .id("table_id")
                        .setTextRes(
                            R.string.scan_qr_table_number,
                            productItem.tableId
                        )
                        .setFontRes(R.font.open_sans_semibold)
                        .setContentSize(16)
                        .setMargins(
                            arrayOf(
                                R.dimen.keyline_0dp,
                                R.dimen.keyline_0dp,
                                R.dimen.keyline_0dp,
                                R.dimen.keyline_0dp
                            )
                        )
                        .setContentColor(R.color.shop_subtitle_color)
                        .setBackgroundRes(R.color.shop_background_color)
                    add(titleModel)
                }
                is OrderConfirmState.Loading -> {
                    // `Loading` is drawn as a one-pixel line in the separator color, not as a
                    // progress indicator, with `padding_10` margins in two of its four slots.
                    EpoxyImageViewModel()
                        .modelId("image_line_$index")
                        .setBackColor(R.color.shop_separator_color)
                        .setImageHeight(
                            R.dimen.keyline_1px
                        )
                        .setMargins(
                            arrayOf(
                                R.dimen.keyline_0dp,
                                R.dimen.padding_10,
                                R.dimen.keyline_0dp,
                                R.dimen.padding_10
                            )
                        ).addTo(this)
                }
                is OrderConfirmState.OrderRow -> {
                    // The row's `canEditOrder` flag is applied to every product model in it, and
                    // each product model gets the shared `uiEvents` so its actions reach the same
                    // observers.
                    val viewModels = productItem.items.map {
                        // The model key combines the product key and its canceled flag. For
                        // example, key "p7" that is not canceled gives "p7_canceled_false", and
                        // the value changes when the flag flips.
                        MutableProductItemModel()
                            .setModelKey("${it.productKey}_canceled_${it.isCanceled}")
                            .setUiItem(it)
                            .setUiEvents(uiEvents)
                            .setCanEditOrder(productItem.canEditOrder)
                    }
                    // A span count of 1 makes each product fill the carousel width. The fixed
                    // "carousel_product" id allows only one OrderRow per list.
                    GridCarouselModel()
                        .also { model ->
                            model.modelId("carousel_product")
                                .spanCount(1)
                                .padding(
                                    // 10 left, 15 top, 10 right, 15 bottom and 20dp between items
                                    Carousel.Padding.dp(
                                        10, 15, 10, 15, 20
                                    )
                                )
                                .backgroundRes(R.drawable.round_corners_white_20sdp)
                                .orientation(1)
                                .models(viewModels)
                        }.also {
                            add(
                                it
                            )
                        }
                }
                is OrderConfirmState.OwnerName -> {
                    // The owner header uses the fixed id "order_confirm" and shows only the name
                    // carried by the state.
                    OrderConfirmHeaderModel()
                        .setId("order_confirm")
                        .setOwnerName(productItem.name)
                        .also {
                            add(
                                it
                            )
                        }
                }
                is OrderConfirmState.Empty -> {
                    // `Empty` adds two models in sequence: a centered bold title from the
                    // `scan_table` string, then a `TableScanModel` wired to `uiEvents`. The
                    // title's padding is non-zero in only one slot.
                    ExploreEpoxyModel()
                        .setStableId("content_title")
                        .setAlignToCenter(true)
                        .setContentRes(R.string.scan_table)
                        .setFont(R.font.open_sans_bold)
                        .setContentSize(18)
                        .setPadding(
                            arrayOf(
                                R.dimen.keyline_0dp, R.dimen.keyline_1, R.dimen.keyline_0dp,
                                R.dimen.keyline_0dp
                            )
                        )
                        .setContentColor(R.color.shop_title_color)
                        .setBackground(R.color.shop_background_color)
                        .also {
                            add(it)
                        }
                    // The scan model gets the shared subject, so a scan request from the empty
                    // state reaches the same observers as the other rows.
                    TableScanModel()
                        .setKey("table_scan")
                        .setUiEvents(uiEvents)
                        .also {
                            add(it)
                        }
                }
                is OrderConfirmState.DeliveryOptions -> {
                    // When `selectable` is false, the model receives null instead of the subject,
                    // so changing the option has no stream to report to. The selected type and the
                    // list of types with their strings are passed through unchanged.
                    DeliveryOptionModel()
                        .setId("delivery_options")
                        .setSelectedType(productItem.selectedType)
                        .setDeliveryTypesWithStrings(productItem.deliveryTypesWithStrings)
                        .setUiEvents(
                            if (productItem.selectable) uiEvents else null
                        ).also {
                            add(it)
                        }
                }
                // `Retry`, `Error`, `Closed` and `Success` are matched by equality rather than by
                // type. `Retry` is shown with the bar pickup loading model under a fixed id.
                OrderConfirmState.Retry -> {
                    BarPickupLoadingModel().also {
                        it.setId("bar_pickup_loading")
                        add(it)
                    }
                }
                // `Error` is shown as the enable-location model, which gets `uiEvents` so that its
                // action can be observed.
                OrderConfirmState.Error -> {
                    BarPickupEnableLocationModel().also {
                        it.setId("bar_pickup_enable_location")
                            .setUiEvent(uiEvents)
                        add(it)
                    }
                }
                // The id includes the state's string form, so Closed and Success get different ids
                // even though both use BarPickUpOutOfRangeModel. Closed sets pickupOutOfRange to
                // true; Success sets it to false.
                OrderConfirmState.Closed -> {
                    BarPickUpOutOfRangeModel().also {
                        it.setId("bar_pickup_out_of_range_$productItem")
                            .setPickupOutOfRange(true)
                            .setUiEvent(uiEvents)
                        add(it)
                    }
                }
                OrderConfirmState.Success -> {
                    BarPickUpOutOfRangeModel().also {
                        it.setId("bar_pickup_out_of_range_$productItem")
                            .setPickupOutOfRange(false)
                            .setUiEvent(uiEvents)
                        add(it)
                    }
                }
                is OrderConfirmState.BarPickupSuccessRanged -> {
                    // The fixed "estimated_time" key is passed together with the pickup time of
                    // this state.
                    DetailsEstimatedTimeEpoxyModel().apply {
                        // The fixed key means a second `BarPickupSuccessRanged` in the same list
                        // would produce a duplicate id.
                        setModelKey("estimated_time")
                        setDataModel(productItem.pickUpTime)
                        add(this)
                    }
                }
            }
        }
    }
}
