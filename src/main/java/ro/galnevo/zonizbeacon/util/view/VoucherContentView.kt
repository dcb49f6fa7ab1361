/*
 * Draws a portrait voucher card. Its Material background has a semicircular notch in each side
 * edge. Over the children it draws a zig-zag tear line and clears a circle on each side at the
 * same height, 0.9 × width + 0.25 × height.
 */
package ro.galnevo.zonizbeacon.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.shape.ShapeAppearanceModel
import ro.galnevo.discover.albaiulia.R
import app.di.ThemeAttrIds

class VoucherContentView : ConstraintLayout {

    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * This is 0 here because both sizes are still 0; `dispatchDraw` recomputes it.
     */
    private var centerY = viewWidth * 0.9f + viewHeight * 0.25f
    private var cutoutRadius = 0f
    private var strokeWidth = 0f

    private val clearPaint : Paint
    private val strokePaint : Paint

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Without attributes, the cutout radius and the stroke width both stay 0; with attributes,
        // missing entries fall back to `_19sdp` and `_3sdp`.
        if (attrs != null) {
            val styledAttributes =
                context.obtainStyledAttributes(attrs, ThemeAttrIds.seventhAttrs, 0, 0)
            cutoutRadius = styledAttributes.getDimension(0, resources.getDimension(R.dimen._19sdp))
            strokeWidth = styledAttributes.getDimension(1, resources.getDimension(R.dimen._3sdp))
            styledAttributes.recycle()
        }

        // Gives the view a software layer for the CLEAR circles drawn in `dispatchDraw` to erase
        // into.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Runs on the first layout that changes the right edge, builds the background once
                // and then detaches, so later size changes keep the first notch height. Example:
                // 300 × 400 gives 270 + 100 = 370 px.
                if (right != oldRight){
                    viewWidth = width.toFloat()
                    viewHeight = height.toFloat()
                    setShapeBackground(viewWidth * 0.9f + viewHeight * 0.25f)
                    removeOnLayoutChangeListener(this)
                }
            }
        })
        clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, android.R.color.white);
            setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
        }
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.default_background_color)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@VoucherContentView.strokeWidth
        }
    }

    private fun setShapeBackground(verticalOffset: Float){
        // The notches use 1.4 × `cutoutRadius`, wider than the cleared circles. The left edge is
        // inverted because the shape draws that edge bottom to top, so both notches land at the
        // same height.
        val builder = ShapeAppearanceModel.builder()
            .setRightEdge(NotchEdgeTreatment(cutoutRadius + cutoutRadius * 0.4f, verticalOffset, false))
            .setLeftEdge(NotchEdgeTreatment(cutoutRadius + cutoutRadius * 0.4f, verticalOffset, true))
            .setAllCornerSizes(resources.getDimension(R.dimen._10sdp))
            .build()

        ViewCompat.setBackground(this, com.google.android.material.shape.MaterialShapeDrawable(builder))
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        centerY = viewWidth * 0.9f + viewHeight * 0.25f
        val path = Path()
        val scallopWidth = viewWidth * 0.055f
        // Zig-zag line across the width, drawn at the height of the side cutouts
        var offsetX = 0f
        while (offsetX <= viewWidth){
            // Each scallop rises 1% of the height over `scallopWidth`, and the offset places its
            // ends at `centerY` + 0.005 × height.
            path.moveTo(0f, viewHeight * 0.125f)
            path.lineTo(scallopWidth/2, viewHeight * 0.115f)
            path.lineTo(scallopWidth, viewHeight * 0.125f)
            path.offset(offsetX, centerY - viewHeight * 0.12f)
            offsetX += scallopWidth
            canvas?.drawPath(path, strokePaint)
        }
        // Drawn after the children and the tear line, so the holes cut through everything at the
        // line's height.
        canvas?.drawCircle(0f, centerY, cutoutRadius, clearPaint)
        canvas?.drawCircle(viewWidth, centerY, cutoutRadius, clearPaint)
    }
}
