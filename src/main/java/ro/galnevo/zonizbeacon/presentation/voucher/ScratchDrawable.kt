/*
 * Draws a scratch card: a background stretched to the bounds, a scratch-line graphic centered
 * horizontally, and the text wrapped and centered below it. onBoundsChange does all of the layout,
 * building the StaticLayout, placing the line and storing the text offset. draw only paints those
 * results, so no text appears until bounds have been set. Alpha and color filter calls have no
 * effect.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ro.galnevo.discover.albaiulia.R

@Suppress("DEPRECATION")
class ScratchDrawable(context: Context, private val text: String, textSize: Float, @ColorInt color: Int, private val padding: Float) : Drawable() {
    private val background : Drawable?
    private val scratchLine: Drawable?
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        setColor(color)
        setTextSize(textSize)
        typeface = ResourcesCompat.getFont(context, R.font.open_sans_bold)
    }

    private var layout: StaticLayout? = null
    private var textX = 0F
    private var textY = 0F

    init {
        background = ContextCompat.getDrawable(context, R.drawable.backgroung_scratch_item)
        scratchLine = ContextCompat.getDrawable(context, R.drawable.ic_scratch_line)
    }

    /**
     * Per-line height is the glyph box height plus the descent below the baseline (rect.bottom);
     * for example, top -20 and bottom 5 give 5 + 25 = 30.
     */
    private fun measureTextHeight(): Int {
        val rect = Rect()
        textPaint.getTextBounds(text, 0, text.length, rect)
        return rect.bottom + rect.height()
    }

    override fun draw(canvas: Canvas) {
        background?.draw(canvas)
        scratchLine?.draw(canvas)
        layout?.let {
            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save()
            canvas.translate(textX, textY)
            it.draw(canvas)
            canvas.restore()
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The wrap width leaves padding on both sides: a width of 300 with padding 16 gives 268,
        // and ALIGN_CENTER centers each line within that width.
        layout = StaticLayout(text, textPaint, (bounds.width() - 2 * padding).toInt(), Layout.Alignment.ALIGN_CENTER, 1F, 1F, false)
        val textHeight = measureTextHeight() * layout!!.lineCount
        // The line and the text below it form a block centered vertically in the bounds
        val height = textHeight + (scratchLine?.intrinsicHeight ?: 0) + 4 * padding
        // Example: textHeight 60, line height 10 and padding 8 give a block height of 102. With
        // centerY 150, top = 150 - 51 + 16 = 115, bottom = 125, and the text starts at 133.
        val left = bounds.centerX() - scratchLine!!.intrinsicWidth / 2
        val top = bounds.centerY() - height / 2 + 2 * padding
        val right = left + scratchLine.intrinsicWidth
        val bottom = top + scratchLine.intrinsicHeight
        scratchLine.setBounds(left, top.toInt(), right, bottom.toInt())
        background?.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)

        // The left offset of one padding matches the narrowed wrap width, so the text is centered
        // in the bounds.
        textX = bounds.left + padding
        textY = bottom + padding
    }


    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.UNKNOWN

}
