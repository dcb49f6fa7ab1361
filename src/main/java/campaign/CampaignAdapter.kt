/*
 * Shows campaigns as image-and-title slides in a RecyclerView and reports taps to a
 * CampaignClickListener. The adapter keeps its own list, which replaceItems swaps out as a whole.
 * onBindViewHolder stores each row's position as a view tag. The single click listener shared by
 * all view holders reads that tag back to find the tapped campaign.
 */
package campaign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SliderHomeBinding
import extensions.loadImage
import com.bumptech.glide.request.RequestOptions
import com.galnevo.zoniz.data.Campaign
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.view.RatioImageView

class CampaignAdapter(private val delegate: CampaignClickListener) : RecyclerView.Adapter<CampaignAdapter.CampaignViewHolder>() {
    private val items = mutableListOf<Campaign>()
    /**
     * One listener instance serves every row, so a click finds its item through the view's
     * position tag rather than through anything captured per holder.
     */
    private val clickListener = View.OnClickListener {
        onItemClick(it)
    }

    private fun onItemClick(view: View) {
        val position = view.getTag(R.id.TAG_POSITION) as Int
        delegate.onCampaignClick(items[position])
    }

    override fun onBindViewHolder(holder: CampaignViewHolder, position: Int) {
        val item = items[position]
        // For example, the third row is tagged 2, and a tap on it delivers items[2] to the
        // delegate.
        holder.itemView.setTag(R.id.TAG_POSITION, position)
        holder.image.loadImage(item.updatedImageUrl(), options = RequestOptions().fitCenter())
        holder.title.text = item.details.overlayTitle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignViewHolder {
        val binding = SliderHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CampaignViewHolder(binding)
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also rewrites the position tags to
     * match the new list.
     */
    fun replaceItems(newItems: List<Campaign>) {
        items.clear()
        items += newItems
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    inner class CampaignViewHolder(binding: SliderHomeBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(clickListener)
            // Clips the image container's content to the view's outline.
            binding.containerImage.clipToOutline = true
        }

        val image: RatioImageView = binding.homeBigCampaignImage
        val title: TextView = binding.title
    }
}
