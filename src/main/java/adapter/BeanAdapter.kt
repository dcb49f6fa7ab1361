/*
 * Shows any ListItem type as picture-and-title cells in a RecyclerView. onCreateViewHolder
 * inflates campaign_item into a BeanViewHolder, and onBindViewHolder fills that cell from the item
 * at its position. When a new list is submitted, DiffCallback lets ListAdapter work out which
 * cells to redraw.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CampaignItemBinding
import extensions.loadUrl
import ro.galnevo.discover.albaiulia.R

/**
 * A grid of ListItem cells (picture and title, e.g. the loyalties or the vouchers); a tap hands the
 * cell's item to onItemClick.
 */
class BeanAdapter<T : ListItem>(private val onItemClick: (T) -> Unit) :
    ListAdapter<T, BeanAdapter.BeanViewHolder>(DiffCallback<T>()) {

    /**
     * The third inflate argument is false because RecyclerView attaches the cell itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeanViewHolder =
        BeanViewHolder(CampaignItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.campaign_item, parent, false)))

    override fun onBindViewHolder(holder: BeanViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.campaignTitle.text = item.title
        holder.binding.campaignImage.loadUrl(item.imageUrl)
        // The listener captures the item bound at this position, and each rebind replaces it, so a
        // tap reports what the cell currently shows.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    class BeanViewHolder(val binding: CampaignItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class DiffCallback<T : ListItem> : DiffUtil.ItemCallback<T>() {
        /**
         * Identity is plain equality, so an item whose fields change counts as a removal plus an
         * insertion, not an update.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
}
