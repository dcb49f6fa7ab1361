/*
 * Landscape version of the voucher card. A zig-zag tear line runs vertically through the middle,
 * and circles are cleared at the centre of the top and bottom edges. Those edges use
 * `NotchEdgeTreatment2`. The size is captured and the background built once, at the first layout
 * that changes the right edge.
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

class VoucherContentViewLandscape : ConstraintLayout {

    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * Fixed from resources; unlike the portrait view, no XML attributes are read.
     */
    private var cutoutRadius = resources.getDimension(R.dimen._14sdp)
    private var strokeWidth = resources.getDimension(R.dimen._3sdp)

    private val clearPaint : Paint
    private val strokePaint : Paint

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Gives the view a software layer for the CLEAR circles to erase into.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (right != oldRight){
                    viewWidth = width.toFloat()
                    viewHeight = height.toFloat()
                    applyShapeBackground()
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
            strokeWidth = this@VoucherContentViewLandscape.strokeWidth
        }
    }

    private fun applyShapeBackground(){
        val builder = ShapeAppearanceModel.builder()
            .setTopEdge(NotchEdgeTreatment2(cutoutRadius))
            .setBottomEdge(NotchEdgeTreatment2(cutoutRadius))
            .setAllCornerSizes(resources.getDimension(R.dimen._5sdp))
            .build()

        ViewCompat.setBackground(this, com.google.android.material.shape.MaterialShapeDrawable(builder))
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Each tooth spans 6% of the height and swings between 49.2% and 51% of the width.
        // Example: a 200 px tall view gives 12 px teeth at offsetY 0, 12 … 192, so 17 teeth, with
        // the last ending at 204 px, past the bottom edge.
        val scallopWidth = viewHeight * 0.06f
        val path = Path()
        // Zig-zag line down the middle, between the top and bottom cutouts
        var offsetY = 0f
        while (offsetY <= viewHeight){
            path.moveTo(viewWidth * 0.492f, offsetY)
            path.lineTo(viewWidth * 0.51f, scallopWidth/2 + offsetY)
            offsetY += scallopWidth
            path.lineTo(viewWidth * 0.492f, offsetY)
            canvas?.drawPath(path, strokePaint)
        }
        // Because these circles are centred on the top and bottom edges, only half of each falls
        // inside the view, at either end of the tear line.
        canvas?.drawCircle(viewWidth/2, 0f, cutoutRadius, clearPaint)
        canvas?.drawCircle(viewWidth/2, viewHeight, cutoutRadius, clearPaint)
    }
}
