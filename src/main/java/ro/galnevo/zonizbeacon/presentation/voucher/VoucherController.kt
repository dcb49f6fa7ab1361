/*
 * Builds the voucher screen's Epoxy list: one action row that forwards UI events through uiEvents
 * and carries the two enable flags, followed by one row per VoucherItem in the order given.
 * updateItems replaces the whole item list and requests a rebuild, which runs buildModels. The
 * flags are read only during a build, so a change to them shows only after the next rebuild.
 * Content detail items that are not visible produce no row.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.ExploreEpoxyModel
import app.viewstate.UiEvent
import ro.galnevo.zonizbeacon.presentation.voucher.GeneratedVoucherActionModel as VoucherActionEpoxyModel
import ro.galnevo.zonizbeacon.presentation.voucher.GeneratedVoucherAvailableDateModel as AvailableDateEpoxyModel
import ro.galnevo.zonizbeacon.presentation.voucher.GeneratedVoucherProductCategoryModel as CategoryEpoxyModel
import ro.galnevo.zonizbeacon.presentation.voucher.GeneratedVoucherProductListModel as ProductListEpoxyModel
import ro.galnevo.zonizbeacon.presentation.voucher.GeneratedVoucherProductsTitleModel as ProductTitleEpoxyModel

class VoucherController : EpoxyController() {

    /**
     * Shared with the action row; as a PublishSubject it delivers only events raised after a
     * subscriber attaches.
     */
    val uiEvents = PublishSubject.create<UiEvent>()
    /**
     * Read only in buildModels; set it before updateItems or another rebuild for it to take
     * effect.
     */
    var imageCollectEnable: Boolean = true
    var imageQrEnable: Boolean = true
    private val items: MutableList<VoucherItem> = mutableListOf()

    override fun buildModels() {
        // The action row is always added first, even when items is empty.
        VoucherActionEpoxyModel().apply {
            id("voucher_action")
            setUiEvents(uiEvents)
            setImageCollectEnabled(imageCollectEnable)
            setImageQrEnabled(imageQrEnable)
            add(this)
        }

        // Rows follow the order of items, and each item type maps to exactly one model type.
        for (i in items) {
            when (i) {
                is VoucherItem.ContentDetailsItem -> {
                    // A hidden content item adds no model, so Epoxy removes any row it showed
                    // before.
                    if (i.visible) {
                        ExploreEpoxyModel().apply {
                            // These fixed ids assume at most one item of each such type. Only
                            // TitleItem ids include i.id, so several of those can coexist.
                            setStableId("content_details")
                            setContent(i.content)
                            setFont(R.font.open_sans_semibold)
                            setContentSize(16)
                            setMargins(arrayOf(R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp))
                            setPadding(arrayOf(R.dimen.keyline_0dp, R.dimen.keyline_12dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp))
                            setContentColor(R.color.default_title_color)
                            setBackColor(R.color.default_background_color_details)
                            add(this)
                        }
                    }
                }
                is VoucherItem.AvailableDateItem -> {
                    AvailableDateEpoxyModel().apply {
                        id("available_date")
                        setDataModel(i)
                        add(this)
                    }
                }
                is VoucherItem.ProductListItem -> {
                    ProductListEpoxyModel().apply {
                        id("voucher_product_list")
                        setProductListData(i)
                        add(this)
                    }
                }
                is VoucherItem.ProductListCategoryItem -> {
                    CategoryEpoxyModel().apply {
                        id("voucher_category")
                        setProductCategoryData(i)
                        add(this)
                    }
                }
                is VoucherItem.TitleItem -> {
                    ProductTitleEpoxyModel().apply {
                        id("product_title_voucher_${i.id}")
                        setProductsTitleData(i)
                        add(this)
                    }
                }
            }
        }
    }

    /**
     * The list is copied, so later changes to the caller's list do not affect the rows until the
     * next call.
     */
    fun updateItems(items: List<VoucherItem>) {
        this.items.clear()
        this.items.addAll(items)

        // Without this request buildModels would not run again, and the screen would keep showing
        // the old rows.
        requestModelBuild()
    }

}
