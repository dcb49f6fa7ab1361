/*
 * Binds the cart's estimated-time row from a CartUIItem.EstimatedTime: a label, a time text, and a
 * background chosen by whether the order is for pickup. The row takes the full grid width.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels

import android.annotation.SuppressLint
import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import app.binding.EstimatedTimeBinding2

import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem

@EpoxyModelClass(layout = R.layout.estimated_time)
abstract class PriceRowItem : EpoxyModelWithHolder<PriceRowItem.PriceRowItemHolder>() {

    @EpoxyAttribute
    lateinit var dataModel: CartUIItem.EstimatedTime

    @SuppressLint("SetTextI18n")
    override fun bind(holder: PriceRowItemHolder) {
        super.bind(holder)
        val context = holder.binding.estimatedTimeMessage.context
        holder.binding.estimatedTimeMessage.text = context.getString(dataModel.stringResource)
        // When both are present, the resource is formatted with the text as its argument; a
        // resource alone gives the plain string; otherwise the raw text is used. At least one of
        // text and stringResource must be non-null, or bind throws.
        holder.binding.estimatedTimeText.text = dataModel.deliveryTime.run {
            if (this.text != null && this.stringResource != null) context.getString(this.stringResource!!, this.text)
            else if (this.stringResource != null) context.getString(this.stringResource!!)
            else this.text!!
        }

        // Both branches set a background so a recycled row does not keep the previous one: pickup
        // gets plain white, and delivery gets the bottom-rounded drawable.
        if (dataModel.isForPickup) {
            holder.binding.root.setBackgroundColor(
                context.resources.getColor(
                    R.color.white,
                    null
                )
            )
        } else {
            holder.binding.root.setBackgroundResource(R.drawable.restaurant_info_schedule_row_bottom_rounded)
        }
    }

    override fun getSpanSize(
        totalSpanCount: Int,
        position: Int,
        itemCount: Int
    ): Int {
        return totalSpanCount
    }

    class PriceRowItemHolder : EpoxyHolder() {
        lateinit var binding: EstimatedTimeBinding2
        override fun bindView(itemView: View) {
            binding = EstimatedTimeBinding2.bind(itemView)
        }
    }
}
