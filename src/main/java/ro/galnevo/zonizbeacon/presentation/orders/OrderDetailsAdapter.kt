/*
 * Shows a list of orders in a RecyclerView, one row per OrderDetailsItem, and reports row taps to
 * an optional listener. submitItems replaces the backing list and redraws every row.
 * onBindViewHolder fills a row's texts, maps the raw status code to a localized label and colours
 * it, and stores the row's position as a view tag. Each holder attaches the adapter's one shared
 * click listener, which reads that tag back to pick the tapped item from the same list.
 */
package ro.galnevo.zonizbeacon.presentation.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemShopAllBinding
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsItem

class OrderDetailsAdapter : RecyclerView.Adapter<OrderDetailsAdapter.OrderViewHolder>() {

    private val items: MutableList<OrderDetailsItem> = mutableListOf()
    var listener : OnOrderClickListener? = null

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val item = items[position]
        // Any status code not listed here falls to the else branch, so the row shows an empty
        // status label.
        val status = when(item.statusShop) {
            "OPEN" -> holder.statusView.context.getString(R.string.order_status_open)
            "CANCELED" -> holder.statusView.context.getString(R.string.order_status_canceled)
            "DECLINED" -> holder.statusView.context.getString(R.string.order_status_declined)
            "CONFIRMED" -> holder.statusView.context.getString(R.string.order_statusconfirmed)
            "READY" -> holder.statusView.context.getString(R.string.order_statusready)
            "CHECKOUT" -> holder.statusView.context.getString(R.string.status_checkout)
            "DELIVERED" -> holder.statusView.context.getString(R.string.delivered_status_delivered)
            else -> ""
        }

        holder.itemView.setTag(R.id.TAG_POSITION, position)
        holder.nameView.text = item.ownerTitle
        holder.numberView.text = holder.statusView.context.getString(R.string.order_number, item.orderNumber)
        holder.dateView.text = item.createdDate
        holder.priceView.text = item.totalPrice
        holder.statusView.text = status

        // Only CANCELED and CHECKOUT are red; every other code is green, including codes that got
        // an empty label.
        if(item.statusShop == "CANCELED" || item.statusShop == "CHECKOUT"){
            holder.statusView.setTextColor(ContextCompat.getColor(holder.statusView.context, R.color.shop_red_color))
        } else {
            holder.statusView.setTextColor(ContextCompat.getColor(holder.statusView.context, R.color.shop_green_color))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderDetailsAdapter.OrderViewHolder {
        return OrderViewHolder(ItemShopAllBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen until the next call. The whole list is redrawn rather than diffed.
     */
    fun submitItems(newItems: List<OrderDetailsItem>){
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
       return items.size
    }

    interface OnOrderClickListener {
        fun onOrderClick(item: OrderDetailsItem)
    }

    // The clicked row's position is stored as a tag on the item view in onBindViewHolder
    private val clickListener = View.OnClickListener { v ->
        listener?.onOrderClick(items[v.getTag(R.id.TAG_POSITION) as Int])
    }

    /**
     * Declared inner so its init block can reach the adapter's clickListener; the listener is
     * attached once per holder, not on each bind.
     */
    inner class OrderViewHolder(view : ItemShopAllBinding) : RecyclerView.ViewHolder(view.root) {
        internal val nameView          = view.orderName
        internal val numberView = view.orderNumber
        internal val priceView = view.orderPrice
        val statusView      = view.orderStatus
        val dateView     = view.orderDate

        init {
            view.root.setOnClickListener(clickListener)
        }
    }
}
