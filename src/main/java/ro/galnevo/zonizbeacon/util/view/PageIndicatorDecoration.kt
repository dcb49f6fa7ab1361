package ro.galnevo.zonizbeacon.util.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ro.galnevo.discover.albaiulia.R

/**
 * A [RecyclerView.ItemDecoration] which draws a series of dots representing
 * [RecyclerView.Adapter.getItemCount] items. The current element is shown as a
 * filled dot, while all others are represented by an outlined dot.
 */
class PageIndicatorDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * The horizontal padding between dots
     */
    private val DOT_PADDING = 15 * Companion.density

    /**
     * The diameter of each dot
     */
    private val DOT_SIZE = 12 * Companion.density

    /**
     * Eases the swipe fraction, so the filled dot moves slowly near each page and faster between
     * pages.
     */
    private val mInterpolator: AccelerateDecelerateInterpolator

    /**
     * The paint to draw the empty dots
     */
    private val mRingPaint: Paint

    /**
     * The paint to draw the selected dot
     */
    private val mFillPaint: Paint

    /**
     * Draws a dot representing the current position
     *
     * @param canvas        the canvas to draw on
     * @param centerX       the X position in pixels where the indicator starts
     * @param centerY       the Y position in pixels of the indicator
     * @param position      the item to draw, which may not be the selected item in the case
     * of smooth scrolling
     * @param positionOffset the progress between animating between two items
     */
    private fun drawActiveDot(
        canvas: Canvas, centerX: Float, centerY: Float, position: Int,
        positionOffset: Float
    ) {
        // The extra spacing or extra width added by positions between two items.
        val positionOffsetLength = if (positionOffset == 0f) 0f else DOT_SIZE * positionOffset + DOT_PADDING * positionOffset
        // Centers the dot in slot [position], then shifts it by the swipe fraction of one slot.
        // With density 2 a slot is 24 + 30 = 54 px. Position 2 at offset 0 gives centerX + 108 +
        // 27 = centerX + 135, the same x as outlined dot 2. Offset 0.5 moves it 27 px to the
        // right.
        val activeDotXOffset = centerX + position * (DOT_SIZE + DOT_PADDING) +
                (DOT_SIZE + DOT_PADDING) / 2 + positionOffsetLength
        // The radius is DOT_SIZE / 3.5 (about 6.9 px for 24 px), smaller than the ring radius
        // DOT_SIZE / 2 (12 px), so the fill sits inside its ring.
        canvas.drawCircle(
            activeDotXOffset, centerY,
            DOT_SIZE / 3.5f,
            mFillPaint
        )
    }

    /**
     * Draw a series of dots at a given offset
     *
     * @param canvas    the canvas to draw on
     * @param centerX   the X position in pixels where the indicator starts
     * @param centerY   the Y position in pixels of the indicator
     * @param itemCount the number of items in the RecyclerView
     */
    private fun drawInactiveDots(canvas: Canvas, centerX: Float, centerY: Float, itemCount: Int) {
        val itemWidth = DOT_SIZE + DOT_PADDING
        var startPosition = centerX
        for (i in 0 until itemCount) {
            canvas.drawCircle(
                startPosition + (itemWidth / 2).toFloat(),
                centerY,
                DOT_SIZE / 2f,
                mRingPaint
            )
            startPosition += itemWidth.toFloat()
        }
    }

    /**
     * ItemDecoration.onDraw runs before the item views are drawn, so the dots appear beneath the
     * items.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // A missing adapter counts as zero items, so no rings are drawn.
        val itemCount = parent.adapter?.itemCount ?: 0
        // center horizontally, calculate width and subtract half from center
        val totalLength = DOT_SIZE * itemCount
        val paddingBetweenItems = Math.max(0, itemCount) * DOT_PADDING
        val indicatorLength = totalLength + paddingBetweenItems
        // Every dot gets a full slot of size plus padding, so the row is symmetric. Three dots at
        // density 2 take 162 px; in a 1080 px wide list the row starts at x = 459.
        val indicatorStartX = (parent.width - indicatorLength) / 2f

        // vertical position of the indicator within the RecyclerView
        val indicatorPosY = parent.height * 0.47f
        drawInactiveDots(canvas, indicatorStartX, indicatorPosY, itemCount)
        // This requires a LinearLayoutManager; any other layout manager fails the cast.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        // When no item is visible (empty list or not laid out yet), only the outlined dots are
        // shown.
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // find offset of active page (if the user is scrolling)
        val activeChild = layoutManager.findViewByPosition(activePosition)
        val left = activeChild?.left ?: 0
        val width = activeChild?.width ?: 0
        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        val progress = mInterpolator.getInterpolation(left * -1 / width.toFloat())
        drawActiveDot(canvas, indicatorStartX, indicatorPosY, activePosition, progress)
    }

    /**
     * Create a page indicator that uses dots to indicate position. By default
     * it will use the item count of the adapter assigned to the RecyclerView
     * as the number of items to draw.
     *
     * @param context      used to resolve the dot color
     */
    init {
        val dotColor = ContextCompat.getColor(context, R.color.default_title_color)
        mRingPaint = Paint()
        mRingPaint.color = dotColor
        mRingPaint.strokeWidth = 1 * Companion.density
        mRingPaint.style = Paint.Style.STROKE
        mRingPaint.isAntiAlias = true
        mFillPaint = Paint()
        mFillPaint.color = dotColor
        mFillPaint.style = Paint.Style.FILL
        mFillPaint.isAntiAlias = true
        mInterpolator = AccelerateDecelerateInterpolator()
    }

    companion object {
        /**
         * Display density of the device
         */
        private val density: Float

        init {
            // Density is read once per process from the system resources, not from the passed
            // context.
            density = Resources.getSystem().displayMetrics.density
        }
    }
}
