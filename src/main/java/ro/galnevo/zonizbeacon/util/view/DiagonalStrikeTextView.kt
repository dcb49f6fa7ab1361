/*
 * Draws the normal text first and then strokes one diagonal over it on every frame, using the
 * current text colour so the line follows colour state changes.
 */
package ro.galnevo.zonizbeacon.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view for a former price: its text is always crossed by one line from the bottom-left to
 * the top-right corner of the text, in the text colour.
 */
class DiagonalStrikeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val strikePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The stroke is one density-independent pixel wide, so it looks the same on every screen
        // density.
        strokeWidth = resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no text there is nothing to cross out, so no line is drawn.
        if (text.isNullOrEmpty()) return
        strikePaint.color = currentTextColor
        // The line spans the text itself, not the padding around it.
        val textWidth = paint.measureText(text, 0, text.length).coerceAtMost((width - paddingLeft - paddingRight).toFloat())
        // Places the line where the gravity puts the text. For 200 px of padded width and 150 px
        // of text, centred text starts 25 px after the left padding.
        val left = when {
            gravity and android.view.Gravity.HORIZONTAL_GRAVITY_MASK == android.view.Gravity.CENTER_HORIZONTAL ->
                paddingLeft + (width - paddingLeft - paddingRight - textWidth) / 2f
            gravity and android.view.Gravity.HORIZONTAL_GRAVITY_MASK == android.view.Gravity.RIGHT ||
                gravity and android.view.Gravity.HORIZONTAL_GRAVITY_MASK == android.view.Gravity.END ->
                width - paddingRight - textWidth
            else -> paddingLeft.toFloat()
        }
        canvas.drawLine(left, (height - paddingBottom).toFloat(), left + textWidth, paddingTop.toFloat(), strikePaint)
    }
}
