/*
 * Epoxy model for a category tile. It colours the card from a resource colour array, shows the
 * tag's category name and a badge with its new-campaign count, and can override the tile's margins
 * with dimension resources. Each optional attribute that is null leaves that part of a recycled
 * view as the previous bind left it.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.galnevo.zoniz.data.Tag
import ro.galnevo.discover.albaiulia.R
import app.binding.HomeCategoryBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * an epoxy model for a category
 */
@EpoxyModelClass(layout = R.layout.home_category)
abstract class HomeEpoxyCategory : ViewBindingModel<HomeCategoryBinding>() {

    /**
     * Index into R.array.categories_color; null skips recolouring.
     */
    @field:EpoxyAttribute
    open var colorIndex: Int? = null

    @field:EpoxyAttribute
    @set:JvmName("setTagValue") lateinit var tag: Tag

    /**
     * Four dimension resource ids in order left, top, right, bottom; fewer than four entries makes
     * bind throw.
     */
    @field:EpoxyAttribute
    var margins: Array<Int>? = null

    @field:EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun bindingFactory(): (View) -> HomeCategoryBinding {
        return HomeCategoryBinding::bind
    }

    override fun HomeCategoryBinding.bindViewBinding(context: Context) {

        //-- choose the background color
        colorIndex?.let {index->
            val colorArray = context.resources.obtainTypedArray(R.array.categories_color)
            // Color.TRANSPARENT is the value getColor returns when that entry holds no colour.
            categoryBackground.setCardBackgroundColor(colorArray.getColor(index, Color.TRANSPARENT))
            // The TypedArray must be recycled after the read and not used afterwards.
            colorArray.recycle()
        }

        //-- load the category text
        categoryContent.text = tag.category

        //-- show the new campaign notifier
        categoryNotification.isVisible = tag.newCampaigns > 0
        // A count of 0 hides the badge; a count of 3 shows "3".
        categoryNotification.text = tag.newCampaigns.toString()

        // set the margins of the view
        margins?.let {
            // The cast requires the parent to supply MarginLayoutParams, or it throws
            // ClassCastException.
            val layoutParams = layout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                context.resources.getDimension(it[0]).toInt(),
                context.resources.getDimension(it[1]).toInt(),
                context.resources.getDimension(it[2]).toInt(),
                context.resources.getDimension(it[3]).toInt()
            )
            // The params were changed in place, so a new layout pass is requested for the margins
            // to apply.
            layout.requestLayout()
        }

        layout.setOnClickListener(clickListener)
    }
}
