/*
 * Shows VenueListItem titles in a RecyclerView and reports taps through an optional listener.
 * replaceItems swaps the whole backing list. Each bound row stores its adapter position as a view
 * tag, and one shared click listener reads that tag back to find the tapped item.
 */
package ro.galnevo.zonizbeacon.presentation.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.VenueListItem
import ro.galnevo.discover.albaiulia.R
import app.binding.SearchAdapterBinding

class MapItemAdapter : RecyclerView.Adapter<MapItemAdapter.ItemViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(item: VenueListItem)
    }

    private val items = ArrayList<VenueListItem>()
    var listener: OnItemClickListener? = null

    /**
     * One instance is shared by every holder. With no listener set, the tap is dropped; otherwise
     * the position tag written in onBindViewHolder picks the item.
     */
    private val clickListener = View.OnClickListener { v ->
        val actualListener = listener ?: return@OnClickListener
        actualListener.onItemClick(items[v.getTag(R.id.TAG_POSITION) as Int])
    }

    override fun getItemCount() = items.size

    /**
     * Clears and refills the list, then redraws every row; an empty list empties the view.
     */
    fun replaceItems(newItems: List<VenueListItem>) {
        items.clear()
        items += newItems
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int) = items[position].key

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = SearchAdapterBinding.inflate(layoutInflater, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val venueListItem = items[position]

        // Written on every bind because a recycled view gets a new position, and the click
        // listener relies on this tag.
        holder.itemView.setTag(R.id.TAG_POSITION, position)

        val text = venueListItem.title
        holder.viewBinding.textView.text = text
    }

    inner class ItemViewHolder(val viewBinding: SearchAdapterBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Set once at creation; the position comes from the tag, so the holder keeps no position
         * of its own.
         */
        init {
            viewBinding.root.setOnClickListener(clickListener)
        }

    }

}
