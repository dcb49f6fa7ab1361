/*
 * A plain View drawn as a full-width colored bar whose margins, padding, color and height all come
 * from resource ids. The margin and padding setters take four dimension ids in left, top, right,
 * bottom order. setBackColor applies the color, then sets the height from the stored height id or
 * a 1px keyline dimension. setImageHeight must therefore run before setBackColor for its height to
 * take effect.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ro.galnevo.discover.albaiulia.R
import androidx.core.content.res.ResourcesCompat

class ColorBarView  : View{

    /**
     * Holds a dimension resource id, not pixels; when it is null, setBackColor falls back to
     * R.dimen.keyline_1px.
     */
    private var imageHeight: Int? = null

    constructor(context: Context): super(context)

    /**
     * A null array does nothing, and the cast fails unless the view's layout params are
     * MarginLayoutParams.
     */
    fun setMarginDimens(dimens: Array<Int>?) =
        dimens?.let { (left, top, right, bottom) ->
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(
                resources.getDimension(left).toInt(),
                resources.getDimension(top).toInt(),
                resources.getDimension(right).toInt(),
                resources.getDimension(bottom).toInt()
            )
            requestLayout()
        }

    fun setPaddingDimens(dimens: Array<Int>?) =
        dimens?.let { (left, top, right, bottom) ->
            setPadding(resources.getDimension(left).toInt(),
                resources.getDimension(top).toInt(),
                    resources.getDimension(right).toInt(),
                       resources.getDimension(bottom).toInt())
        }

    fun setBackColor(color: Int?) {

        color?.let {
            setBackgroundColor(ResourcesCompat.getColor(resources, it, null))
        }

        layoutParams.also { lp ->
            lp.height = resources.getDimension(imageHeight ?: R.dimen.keyline_1px).toInt()
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        requestLayout()
    }

    @JvmOverloads
    fun setImageHeight(imageHeight: Int? = null) {
        this.imageHeight = imageHeight
    }

    fun clear() {}

    /** No height given: the bar keeps its layout height. */
    fun resetImageHeight() = setImageHeight()
}
