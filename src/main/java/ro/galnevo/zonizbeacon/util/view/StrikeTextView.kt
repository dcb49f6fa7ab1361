/*
 * Text view that, once enabled through setStrikeThrough, draws a red line across each laid-out
 * line of text after the normal text drawing. Each line is sized from that line's trimmed width
 * and vertical glyph bounds.
 */
package ro.galnevo.zonizbeacon.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import kotlin.text.trim
import ro.galnevo.discover.albaiulia.R

class StrikeTextView : AppCompatTextView {


    private val strokeWidth = resources.getDimension(R.dimen.one_dp)
    private val paint = Paint()
    private val textBounds : Rect
    private var strikeThrough = false

    init {
        paint.color = Color.RED
        paint.style = Paint.Style.FILL
        paint.isStrikeThruText = true
        paint.strokeWidth = strokeWidth
        paint.flags = Paint.ANTI_ALIAS_FLAG
        textBounds = Rect()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setStrikeThrough(strikeThrough:Boolean){
        // An unchanged value returns early, which avoids a redraw.
        if(this.strikeThrough == strikeThrough)return
        this.strikeThrough = strikeThrough
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(strikeThrough && canvas != null){
            (0 until lineCount).forEach {
                val start = layout.getLineStart(it)
                val end = layout.getLineEnd(it)
                // Trimming drops leading and trailing whitespace and line breaks, so the line
                // spans only visible characters.
                val text = text.subSequence(start, end).toString().trim()
                // measured with the text's own paint, drawn with the strike paint
                val textWidth = getPaint().measureText(text) / 1f
                getPaint().getTextBounds(text, 0, text.length, textBounds)
                // Each line uses its measured glyph bounds, offset from that line's own
                // baseline.
                val lineBaseline = baseline + layout.getLineBaseline(it) - layout.getLineBaseline(0)
                // Glyph bounds are relative to the baseline, with a negative top; for lineBaseline
                // 100, top -20 and bottom 5, the box becomes 80 to 105 and the line is drawn at
                // 92.5.
                textBounds.top = lineBaseline + textBounds.top
                textBounds.bottom =
                    lineBaseline + textBounds.bottom
                val yPos = ((textBounds.bottom + textBounds.top) / 2f)
                // For end-aligned text, the line runs back from the right padding by the measured
                // width.
                if (textAlignment == TEXT_ALIGNMENT_VIEW_END) {
                    canvas.drawLine(width - textWidth - paddingLeft, yPos,
                        width.toFloat() - paddingRight, yPos, paint)
                } else {
                    // Centring applies only when gravity is exactly Gravity.CENTER; any other
                    // gravity starts the line at the left padding.
                    val xPos = if(gravity == Gravity.CENTER) (((width/2f) - (textWidth/2f))) else 0f
                    canvas.drawLine(paddingLeft + xPos, yPos,
                        paddingLeft + textWidth + xPos, yPos, paint)
                }
            }
        }
    }
}
