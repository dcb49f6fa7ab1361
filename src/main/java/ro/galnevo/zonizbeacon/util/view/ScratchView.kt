/*
 * A view covers itself with a surface drawable that the user erases by dragging, and it reports
 * how much has been scratched. Each onDraw clears an offscreen bitmap, redraws the surface into
 * it, erases the accumulated touch path with a CLEAR-mode stroke and copies the result onto the
 * canvas. onSizeChanged owns that bitmap and the fullArea divisor, while onTouchEvent extends the
 * path, feeds the callback and requests a redraw.
 */
package ro.galnevo.zonizbeacon.util.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.Objects

class ScratchView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val scratchPath: Path = Path()
    private val scratchPaint: Paint = Paint()
    private var surfaceDrawable: Drawable? = null
    private var scratchBitmap: Bitmap? = null
    private var scratchCanvas: Canvas? = null
    private var callback: ScratchCallback? = null
    private val bounds: RectF = RectF()
    /**
     * Divisor for the scratched fraction: width times height once the view is sized.
     */
    private var fullArea = 0f
    private val pathMeasure = PathMeasure()

    init {
        initScratchView()
    }

    private fun initScratchView() {
        isFocusableInTouchMode = true
        scratchPaint.color = Color.TRANSPARENT
        scratchPaint.style = Paint.Style.STROKE
        // 64 density-independent pixels wide, so 128 px on a density-2 screen.
        scratchPaint.strokeWidth = resources.displayMetrics.density * 64

        scratchPaint.strokeCap = Paint.Cap.ROUND
        scratchPaint.strokeJoin = Paint.Join.ROUND
        // CLEAR mode makes the stroke erase bitmap pixels to transparent instead of painting.
        scratchPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        setScratchSurfaceDrawable(ColorDrawable(Color.GRAY))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The whole path is redrawn every frame, so the bitmap starts empty each time.
        scratchCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val drawable = surfaceDrawable
        val drawableCanvas = scratchCanvas
        if (drawableCanvas != null && drawable != null) {
            drawable.draw(drawableCanvas)
        }

        scratchCanvas?.drawPath(scratchPath, scratchPaint)

        val bitmap = scratchBitmap
        if (bitmap != null && canvas != null) {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes are skipped because Bitmap.createBitmap rejects them.
        if (w <= 0 || h <= 0) return

        surfaceDrawable?.setBounds(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom)
        fullArea = (w * h).toFloat()
        // The old bitmap is recycled before one of the new size replaces it.
        if (scratchCanvas != null) {
            scratchBitmap!!.recycle()
        }

        scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        scratchBitmap?.let {
            scratchCanvas = Canvas(it)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            scratchPath.moveTo(event.x, event.y)
            // A line to the same point gives a tap a round dot, because of the round cap.
            scratchPath.lineTo(event.x, event.y)
        } else if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            scratchPath.lineTo(event.x, event.y)
        }

        callback?.let { cb ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> cb.onScratchingChanged(true)
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> cb.onScratchingChanged(false)
            }

            // The first value is the path's bounding box over the view area, not a count of
            // cleared pixels. The second is path length times stroke width over that box: a 500 px
            // path at 128 px width in a 400 by 300 box gives 64000 / 120000, about 0.53. A lone
            // tap has a zero-size box, so the second value is NaN.
            scratchPath.computeBounds(bounds, false)
            val area = bounds.width() * bounds.height()
            pathMeasure.setPath(scratchPath, false)
            cb.onScratchProgress(area / fullArea, (pathMeasure.length * scratchPaint.strokeWidth) / area)
        }

        postInvalidate()
        // Always consuming keeps the rest of the gesture coming to this view.
        return true
    }

    fun setOnScratchCallback(cb: ScratchCallback) {
        this.callback = cb
    }

    fun setScratchSurfaceDrawable(drawable: Drawable?) {
        // A null drawable throws NullPointerException with this message.
        Objects.requireNonNull(drawable, "Scratch Surface can not be null")

        surfaceDrawable = drawable
        drawable!!.setBounds(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        // Before the first layout width and height are 0, and the added 0.1 keeps fullArea above
        // zero.
        fullArea = (width * height + 0.1f)
        postInvalidate()
    }

    interface ScratchCallback {
        fun onScratchingChanged(scratching: Boolean)
        fun onScratchProgress(scratched: Float, stroke: Float)
    }
}
