/*
 * An Epoxy Carousel laid out as a grid whose span count, orientation, background and padding are
 * stored through setters and applied only when update() runs. The setters and reset functions just
 * store values. update() replaces the layout manager with a GridLayoutManager that never scrolls
 * vertically, but only when the current one's span count or orientation differ. It then sets the
 * background drawable and applies padding given in dp, converted to pixels.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import androidx.core.content.res.ResourcesCompat

class GridCarousel: Carousel {
    private var orientation: Int = RecyclerView.HORIZONTAL
    private var backgroundRes: Int? = null
    private var carouselPaddingDp: Int? = null
    private var carouselCalendar: Int? = null
    private var spanCount: Int = 1

    constructor(context: Context) : super(context) {
        isNestedScrollingEnabled = false
        setHasFixedSize(true)
    }

    /**
     * Builds a grid manager from the stored span count and orientation, without the span cap or
     * the vertical-scroll lock that update() adds.
     */
    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, spanCount, orientation, false)
    }

    fun applyMarginDimens(dimens: Array<Int>?) =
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

    fun update() {

        // The span is capped at 4: a span count of 2 stays 2, while 5 or 10 become 4.
        val span = if (spanCount > 3) 4 else spanCount

        // A new layout manager is needed when there is none yet or its span count or orientation differ
        val shouldChangeLayoutManager: Boolean =
                (layoutManager as? GridLayoutManager) == null || (
                        (layoutManager as? GridLayoutManager)?.spanCount != span ||
                                this.orientation != (layoutManager as? GridLayoutManager)?.orientation
                        )

        // Keeping the existing manager when nothing has changed avoids resetting the grid's layout
        // on every update.
        if (shouldChangeLayoutManager) {
            layoutManager = object : GridLayoutManager(context, span, orientation, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

        // A null resource clears the background.
        background = backgroundRes?.let {
            ResourcesCompat.getDrawable(resources, it, null)
        }

        // Example: 16 dp at density 2.0 gives 32 px left and right, 0 top and 48 px bottom.
        carouselPaddingDp?.let {
            setPadding((it * resources.displayMetrics.density).toInt(), (0 * resources.displayMetrics.density).toInt(),
                    (it * resources.displayMetrics.density).toInt(), (24 * resources.displayMetrics.density).toInt())
        }
        // When both values are set, this replaces the padding above: no left padding and the given
        // value on the other three sides.
        carouselCalendar?.let {
            setPadding((0 * resources.displayMetrics.density).toInt(), (it * resources.displayMetrics.density).toInt(),
                    (it * resources.displayMetrics.density).toInt(), (it * resources.displayMetrics.density).toInt())
        }

    }

    @JvmOverloads
    fun setBackgroundRes(backgroundRes: Int? = null) {
        this.backgroundRes = backgroundRes
    }

    @JvmOverloads
    fun setCarouselCalendar(carouselCalendar: Int? = null) {
        this.carouselCalendar = carouselCalendar
    }

    @JvmOverloads
    fun setCarouselPaddingDp(carouselPaddingDp: Int? = null) {
        this.carouselPaddingDp = carouselPaddingDp
    }

    @JvmOverloads
    fun setOrientation(orientation: Int = RecyclerView.HORIZONTAL) {
        this.orientation = orientation
    }

    @JvmOverloads
    fun setSpanCount(spanCount: Int = 1) {
        this.spanCount = spanCount
    }

    // The defaults the generated model applies for attributes it was not given.
    fun resetOrientation() = setOrientation()

    fun resetCarouselPaddingDp() = setCarouselPaddingDp()

    fun resetCarouselCalendar() = setCarouselCalendar()

    fun resetBackgroundRes() = setBackgroundRes()

    fun resetSpanCount() = setSpanCount()
}
