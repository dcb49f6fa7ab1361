package ro.galnevo.zonizbeacon.presentation.shop.ordermore.models

import android.content.Context
import android.view.View
import app.binding.OrderSentBinding
import app.binding.SubtotalBinding
import app.binding.TableInfoBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * Header row of the order-more list: restaurant name and table number.
 */
@EpoxyModelClass(layout = R.layout.table_info)
abstract class OrderHeaderModel : ViewBindingModel<TableInfoBinding>() {
    @EpoxyAttribute @JvmField
    var ownerName: String? = null

    @EpoxyAttribute @JvmField
    var tableId: String = ""

    override fun bindingFactory(): (View) -> TableInfoBinding = TableInfoBinding::bind

    override fun bindView(viewBinding: TableInfoBinding, context: Context) {
        viewBinding.restaurantTitle.text = ownerName.orEmpty()
        viewBinding.tableName.text = context.getString(R.string.table_order_number, tableId)
    }
}

/**
 * Tile that opens one sent batch of products: the hour it was sent and how many products it has.
 */
@EpoxyModelClass(layout = R.layout.order_sent)
abstract class GroupTileModel : ViewBindingModel<OrderSentBinding>() {
    @EpoxyAttribute @JvmField
    var title: String = ""

    @EpoxyAttribute @JvmField
    var numberOfItems: Int = 0

    override fun bindingFactory(): (View) -> OrderSentBinding = OrderSentBinding::bind

    override fun bindView(viewBinding: OrderSentBinding, context: Context) {
        viewBinding.groupHour.text = title
        viewBinding.groupTotalItems.text = context.getString(R.string.order_products, numberOfItems.toString())
    }
}

/**
 * Subtotal row closing one sent batch.
 */
@EpoxyModelClass(layout = R.layout.subtotal)
abstract class GroupSubtotalModel : ViewBindingModel<SubtotalBinding>() {
    @EpoxyAttribute @JvmField
    var subtotal: String = ""

    override fun bindingFactory(): (View) -> SubtotalBinding = SubtotalBinding::bind

    override fun bindView(viewBinding: SubtotalBinding, context: Context) {
        viewBinding.subtotalText.text = subtotal
    }
}
