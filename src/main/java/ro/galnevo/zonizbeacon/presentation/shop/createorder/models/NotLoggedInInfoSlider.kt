/*
 * A ConstraintLayout that starts transparent and records its size from its first layout that has a
 * positive height. It then slides in or out over 250 ms, fading while moving vertically by half
 * that height. animateSlide posts slideUp or slideDown to the view's message queue. Sliding down
 * ends collapsed to height 0 and GONE, so sliding up first restores the recorded height before
 * animating.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import logging.Logger

class NotLoggedInInfoSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Stays 0 until the first layout with a positive height. It is used both to restore the height
     * and to size the vertical offset.
     */
    private var expandedHeight = 0
    private var expandedWidth = 0

    init {
        alpha = 0f
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Layouts with zero height, such as while collapsed, are ignored. After the first
                // real size is captured, the listener removes itself, so later size changes are
                // not recorded.
                if (view != null && view.height > 0) {
                    expandedHeight = view.height
                    expandedWidth = view.width
                    removeOnLayoutChangeListener(this)
                }
            }
        })
    }

    fun setSlideClickListener(listener: OnClickListener?) {
        setOnClickListener(listener)
    }

    fun animateSlide(up: Boolean) {
        if (up) {
            Logger.debug("slide up first $expandedHeight")
            // If no height was captured yet, the params are left unchanged and the offset is 0, so
            // the view only fades.
            if (expandedHeight > 0) {
                val layoutParams = getLayoutParams()
                layoutParams.height = expandedHeight
                setLayoutParams(layoutParams)
            }
            // Posting lets the height change go through layout before the animation starts.
            post {
                slideUp()
            }
        } else {
            post {
                slideDown()
            }
        }
    }

    private fun slideUp() {
        alpha = 0f
        visibility = VISIBLE

        // Children are asked to lay out again, since they may have been measured while the parent
        // had zero height.
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            child.requestLayout()
        }

        animate()
            .translationY(0f)
            .alpha(1f)
            .withStartAction {
                // Starts half the height above, for example -100px for a 200px view, then moves to
                // 0 while fading in.
                translationY = -expandedHeight / 2f
            }
            .withEndAction {
                Logger.debug("slide carousel end action ")
            }
            .setDuration(250)
            .start()
    }

    private fun slideDown() {
        Logger.debug("slide carousel slide down action ")
        // Resets to the fully shown state so the slide down always starts from the same place.
        translationY = 0f
        alpha = 1f
        animate()
            .translationY(-expandedHeight / 2f)
            .alpha(0f)
            .withEndAction {
                Logger.debug("slide carousel down end action ")
                // Resets scroll, collapses the height to 0 and hides the view so it takes no space
                // until the next slide up.
                scrollTo(0, 0)
                val layoutParams = getLayoutParams()
                layoutParams.height = 0
                setLayoutParams(layoutParams)
                visibility = GONE
            }
            .setDuration(250)
            .start()
    }
}
