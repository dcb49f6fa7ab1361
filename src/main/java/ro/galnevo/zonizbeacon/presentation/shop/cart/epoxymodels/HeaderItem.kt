/*
 * Shows a single title row in the cart list whose text depends on which CartUIItem.PlaceholderItem
 * it is given. Epoxy creates the holder, which binds the layout and exposes its title view, and
 * bind then picks a string resource for that view.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels

import android.view.View
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import app.binding.TextViewBinding4

import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem

@EpoxyModelClass(layout = R.layout.text_view)
abstract class HeaderItem : EpoxyModelWithHolder<HeaderItem.HeaderItemHolder>() {

    @EpoxyAttribute
    lateinit var header: CartUIItem.PlaceholderItem

    override fun getSpanSize(
        totalSpanCount: Int,
        position: Int,
        itemCount: Int
    ): Int {
        // Returning the full span count makes the header cover the whole row in a grid, so with 2
        // spans it takes both.
        return totalSpanCount
    }

    override fun bind(holder: HeaderItemHolder) {
        super.bind(holder)
        // The header is matched against the three placeholder objects, and each one sets its own
        // string resource.
        when (header) {
            CartUIItem.PlaceholderItem.ShimmerItem -> holder.titleTextView.text =
                holder.titleTextView.context.getString(R.string.cart_order)
            CartUIItem.PlaceholderItem.ErrorItem -> holder.titleTextView.text =
                holder.titleTextView.context.getString(R.string.cart_contact)
            CartUIItem.PlaceholderItem.EmptyItem -> holder.titleTextView.text =
                holder.titleTextView.context.getString(R.string.payment_options_order_details_header)
        }
    }

    class HeaderItemHolder : EpoxyHolder() {
        /**
         * Only the title view is used outside the holder, so the binding stays private.
         */
        private lateinit var binding: TextViewBinding4
        lateinit var titleTextView: TextView
        override fun bindView(itemView: View) {
            binding = TextViewBinding4.bind(itemView)
            titleTextView = binding.headerTitle
        }
    }
}
