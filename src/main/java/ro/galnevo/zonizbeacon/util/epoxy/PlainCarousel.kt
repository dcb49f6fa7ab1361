/*
 * An Epoxy carousel whose null snap helper factory leaves scrolling free, with no snapping to
 * items.
 */
package ro.galnevo.zonizbeacon.util.epoxy

import android.content.Context
import com.airbnb.epoxy.Carousel

class PlainCarousel
@JvmOverloads
constructor(
    context: Context,
) : com.airbnb.epoxy.Carousel(context) {

    override fun getSnapHelperFactory(): Carousel.SnapHelperFactory? =
        null
}
