/*
 * A carousel that appears by sliding down into place while fading in, and hides by sliding up
 * while fading out before collapsing to zero height. It starts transparent and records its first
 * non-zero laid-out size from a one-time layout listener. slide(true) restores that height before
 * animating, and both directions post their animation so it runs after pending layout work.
 */
package ro.galnevo.zonizbeacon.util.epoxy

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.Carousel
import ro.galnevo.discover.albaiulia.R

class SlidingCarousel @JvmOverloads constructor(
    context: Context
) : com.airbnb.epoxy.Carousel(context) {

    /**
     * Zero until a layout with a non-zero height, so until then slide(true) keeps the current
     * height and the offset is 0.
     */
    private var slideHeight = 0
    private var slideWidth = 0

    init {
        alpha = 0f
        setBackgroundColor(resources.getColor(R.color.default_background_color, null));
        addOnLayoutChangeListener(
            object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.let { view ->
                        if (view.height > 0) {
                            slideHeight = view.height
                            slideWidth = view.width
                            // The listener removes itself, so later layouts never change the
                            // recorded size.
                            removeOnLayoutChangeListener(this)
                        }
                    }
                }
            }
        )
    }


    private fun applySlideOffset() {
        // Moves the view up by half its height, e.g. 300 px gives -150, the starting point of the
        // appearing animation.
        translationY = -slideHeight / 2f
    }

    private fun onSlideUpEnd() {
        logging.Logger.d("slide carousel end action ")
    }

    private fun animateSlideUp() {
        alpha = 0f
        isVisible = true
        val childViews = (0 until childCount).map { index -> getChildAt(index) }
        childViews.forEach { child ->
            child.requestLayout()
        }
        // The start action sets the offset as the animation begins, so the view travels from
        // -slideHeight/2 to 0 while alpha goes 0 to 1 over 250 ms.
        animate()
            .translationY(0f)
            .alpha(1f)
            .withStartAction {
                applySlideOffset()
            }
            .withEndAction {
                onSlideUpEnd()
            }
            .setDuration(250)
            .start()
    }

    private fun animateSlideDown() {
        logging.Logger.d("slide carousel slide down action ")
        translationY = 0f
        alpha = 1f
        animate()
            .translationY(-slideHeight / 2f)
            .alpha(0f)
            .withEndAction {
                onSlideDownEnd()
            }
            .setDuration(250)
            .start()
    }

    private fun onSlideDownEnd() {
        logging.Logger.d("slide carousel down end action ")
        // Resets the scroll so the next appearance starts at the first item.
        scrollTo(0, 0)
        val params = layoutParams
        // Height 0 gives up the layout space while hidden; slide(true) restores slideHeight.
        params.height = 0
        layoutParams = params
        isVisible = false
    }

    fun slide(up: Boolean) {
        if (up) {
            logging.Logger.d("slide up first $slideHeight")
            if (slideHeight > 0) {
                val params = layoutParams
                params.height = slideHeight
                layoutParams = params
            }
            // Posting lets the new layout params take effect before the animation starts.
            post {
                animateSlideUp()
            }
        } else {
            post {
                animateSlideDown()
            }
        }
    }

    override fun getSnapHelperFactory(): Carousel.SnapHelperFactory? =
        null
}
