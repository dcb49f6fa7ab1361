/*
 * An Epoxy carousel with no snapping that stores a background drawable resource and a colour
 * resource, and puts them on the view only when applyBackground is called. Calling the setters or
 * clear methods alone leaves the view unchanged.
 */
package ro.galnevo.zonizbeacon.util.epoxy

import android.content.Context
import androidx.core.content.ContextCompat

class ColoredCarousel
@JvmOverloads
constructor(
    context: Context,
) : com.airbnb.epoxy.Carousel(context) {
    private var backgroundResId: Int? = null
    private var backgroundColorValue: Int? = null

    var backgroundResInt: Int?
        get() = backgroundResId
        set(value) {
            backgroundResId = value
        }

    fun setBackgroundColor(color: Int? = null) {
        backgroundColorValue = color
    }

    fun setBackgroundRes(res: Int? = null) {
        backgroundResId = res
    }

    // The drawable is set first and the colour last, so a stored colour replaces the drawable;
    // clipToOutline clips children to the drawable's outline.
    fun applyBackground() {
        backgroundResId?.let {
            setBackgroundResource(it)
            clipToOutline = true
        }
        backgroundColorValue?.let {
            // The resolved Int goes to View.setBackgroundColor, not the nullable setter above.
            setBackgroundColor(ContextCompat.getColor(context, it))
        }
    }

    fun clearBackgroundColor() {
        setBackgroundColor(null)
    }

    fun clearBackgroundRes() {
        setBackgroundRes(null)
    }

    override fun getSnapHelperFactory() =
        null
}
