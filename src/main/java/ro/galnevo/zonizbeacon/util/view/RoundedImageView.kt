package ro.galnevo.zonizbeacon.util.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * The radius aka. cornerRadius.
     */
    private var roundRadius = 0

    /**
     * The horizontal corner radius.
     */
    private var roundRadiusX = 0

    /**
     * The radius last passed to [setRound], applied again whenever the size changes.
     */
    private var requestedRadius = 0

    /**
     * Paint that cuts the corners away.
     */
    private lateinit var cornerPaint: Paint

    /**
     * Paint used to draw the finished bitmap.
     */
    private lateinit var clearPaint: Paint

    init {
        initPaints(context)
    }


    private fun drawBottomLeftCorner(canvas: Canvas) {
        val path = Path()
        // The shape lies between the corner point and the quarter arc, which goes from
        // (roundRadiusX, height) to (0, height - roundRadius). Filling it with cornerPaint erases
        // the area outside the rounded corner.
        path.moveTo(0f, (height - roundRadius).toFloat())
        path.lineTo(0f, height.toFloat())
        path.lineTo(roundRadiusX.toFloat(), height.toFloat())

        val arc = RectF(
            0f, (height - roundRadius * 2).toFloat(),
            (roundRadiusX * 2).toFloat(), height.toFloat()
        )
        path.arcTo(arc, 90f, 90f)
        path.close()
        canvas.drawPath(path, cornerPaint)
    }

    private fun drawTopLeftCorner(canvas: Canvas) {
        val path = Path()
        path.moveTo(0f, roundRadius.toFloat())
        path.lineTo(0f, 0f)
        path.lineTo(roundRadiusX.toFloat(), 0f)
        val arc =
            RectF(0f, 0f, (roundRadiusX * 2).toFloat(), (roundRadius * 2).toFloat())
        // The arc starts at the top of the oval (roundRadiusX, 0) and sweeps back to its left side
        // (0, roundRadius), closing the corner region.
        path.arcTo(arc, -90f, -90f)
        path.close()
        canvas.drawPath(path, cornerPaint)
    }

    private fun drawBottomRightCorner(canvas: Canvas) {
        val path = Path()
        path.moveTo((width - roundRadiusX).toFloat(), height.toFloat())
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(width.toFloat(), (height - roundRadius).toFloat())
        val arc = RectF(
            (width - roundRadiusX * 2).toFloat(),
            (height - roundRadius * 2).toFloat(),
            width.toFloat(),
            height.toFloat()
        )
        // The arc starts at the right side of the oval (width, height - roundRadius) and sweeps to
        // its bottom (width - roundRadiusX, height).
        path.arcTo(arc, -0f, 90f)
        path.close()
        canvas.drawPath(path, cornerPaint)
    }

    private fun drawTopRightCorner(canvas: Canvas) {
        val path = Path()
        path.moveTo(width.toFloat(), roundRadius.toFloat())
        path.lineTo(width.toFloat(), 0f)

        path.lineTo((width - roundRadiusX).toFloat(), 0f)
        val y = 0
        val arc = RectF(
            (width - roundRadiusX * 2).toFloat(),
            y.toFloat(),
            width.toFloat(),
            (y + roundRadius * 2).toFloat()
        )
        // The arc starts at the top of the oval (width - roundRadiusX, 0) and sweeps to its right
        // side (width, roundRadius).
        path.arcTo(arc, -90f, 90f)
        path.close()
        canvas.drawPath(path, cornerPaint)
    }

    /**
     * The corner paint uses [PorterDuff.Mode.DST_OUT] to cut the four corners
     * away and achieve the rounded corners effect.
     */
    private fun initPaints(context: Context) {
        cornerPaint = Paint()
        cornerPaint.color = Color.WHITE
        cornerPaint.isAntiAlias = true

        // With DST_OUT, each pixel the corner path covers removes the alpha already drawn there.
        // The color only matters through its full alpha.
        cornerPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        clearPaint = Paint()
        clearPaint.xfermode = null
    }


    /**
     * Draws the view into an offscreen bitmap, cuts the corners and then
     * draws the bitmap onto the target canvas.
     */
    override fun draw(canvas: Canvas) {
        // A new bitmap is created on every draw. createBitmap requires width and height above
        // zero, so the view must already be laid out.
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val bmpCanvas = Canvas(bmp)
        super.draw(bmpCanvas)

        // The corners must be cut after super.draw, because they erase the content already drawn
        // into bmp.
        drawTopLeftCorner(bmpCanvas)
        drawBottomLeftCorner(bmpCanvas)
        drawTopRightCorner(bmpCanvas)
        drawBottomRightCorner(bmpCanvas)

        // Drawing with no xfermode keeps the cut corners transparent, so whatever lies behind the
        // view shows through.
        canvas.drawBitmap(bmp, 0f, 0f, clearPaint)
        bmp.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setRound(requestedRadius)
    }

    /**
     * set the round radius
     */
    fun setRound(roundRadius: Int) {
        requestedRadius = roundRadius
        var roundRadius = roundRadius
        // width and height are read at call time; before layout both are 0, so any positive radius
        // becomes 0 until onSizeChanged applies it again. For a 100x60 view, setRound(40) is
        // clamped to 30.
        if (roundRadius > width / 2 || roundRadius > height / 2) {
            // round-radius need less than or equal half of min(width,height)
            roundRadius = if (width > height) height / 2 else width / 2
        }
        this.roundRadius = roundRadius
        // Both radii are the same, so each corner is a circular arc.
        this.roundRadiusX = roundRadius
        invalidate()

    }
}
