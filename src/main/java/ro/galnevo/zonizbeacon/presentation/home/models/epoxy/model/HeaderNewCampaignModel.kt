/*
 * Epoxy model for a full-width campaign section header, built from an optional Tag. Binding sets
 * the title text and colour, and decides whether the "show all" button is visible. It attaches the
 * same click listener to both the button and the whole header.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.galnevo.zoniz.data.Tag
import ro.galnevo.discover.albaiulia.R
import app.binding.HeaderNewCampaignBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * an epoxy model for a campaign header
 */
abstract class HeaderNewCampaignModel : ViewBindingModel<HeaderNewCampaignBinding>() {
    @field:EpoxyAttribute
    var clickListener: View.OnClickListener? = null
    @field:EpoxyAttribute
    var removable: Boolean = false
    @field:EpoxyAttribute
    open var compact: Boolean = false
    @field:EpoxyAttribute
    @set:JvmName("setTag2") var tag: Tag? = null

    override fun bindingFactory(): (View) -> HeaderNewCampaignBinding {
        return HeaderNewCampaignBinding::bind
    }

    override fun HeaderNewCampaignBinding.bindViewBinding(context: Context) {

        // The colour is set only when not compact; a compact header keeps whatever colour the view
        // already had.
        if(!compact) headerText.setTextColor(ContextCompat.getColor(context, R.color.default_title_color))

        // Both branches below always overwrite this visibility. The final state is: button visible
        // only when tag is set and removable is true, e.g. tag set and removable=false gives GONE.
        showAllButton.visibility = if(compact) View.GONE else View.VISIBLE

        if(tag == null){
            // With no tag, the header falls back to the guided tours title.
            headerText.setText(R.string.guided_tours)
            showAllButton.visibility = View.GONE
        }else{
            showAllButton.visibility = if(removable) View.VISIBLE else View.GONE
            headerText.text = tag!!.category
        }

        showAllButton.setOnClickListener(clickListener)
        contentLayout.setOnClickListener(clickListener)
    }

    /**
     * Returning totalSpanCount makes the header take a whole row in a grid layout.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

}
