/*
 * Epoxy model for one campaign tile in a grid: it loads the campaign image, sets a title that
 * wraps to at most two lines and makes the rounded container clickable.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import extensions.loadUrl
import ro.galnevo.discover.albaiulia.R
import app.binding.CampaignBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * an epoxy model for a campaign
 */
@EpoxyModelClass(layout = R.layout.new_campaign)
abstract class HomeCampaignModel : ViewBindingModel<CampaignBinding>() {

    @field:EpoxyAttribute
    lateinit var imageUrl: String

    @field:EpoxyAttribute
    @set:JvmName("setOverlayTitleValue") lateinit var overlayTitle: String

    @field:EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun bindingFactory(): (View) -> CampaignBinding {
        return CampaignBinding::bind
    }

    override fun CampaignBinding.bindViewBinding(context: Context) {

        //-- load the campaign image
        campaignImage.loadUrl(imageUrl)

        //-- campaign overlay
        campaignTitle.text = overlayTitle
        // A single-word title stays on one line and a title with a space may wrap. For example,
        // "Museum" gives 1 line and "Old Town" gives 2.
        campaignTitle.maxLines = if(!overlayTitle.contains(" ")) 1 else 2

        // Clips the image to the container's outline shape.
        container.clipToOutline = true

        container.setOnClickListener(clickListener)
    }

    /**
     * One span means the tile fills one column, so several tiles share a row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return 1
    }

}
