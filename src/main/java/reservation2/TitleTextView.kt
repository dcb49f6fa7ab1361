/*
 * Provides a text view for titles, centred, in a semibold font and the default title colour. It
 * also has helpers that set its top and side margins, set linkable content while hiding the view
 * when the content is blank, and set the size in sp with a default.
 */
package reservation2

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import ro.galnevo.discover.albaiulia.R

class TitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // init runs for every constructor overload, so views created from XML and from code get
        // the same styling.
        textAlignment = TEXT_ALIGNMENT_CENTER
        typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
        setTextColor(context.getColor(R.color.default_title_color))
    }

    fun applyMargins() {
        // This copies the current layoutParams, so the view must already have layout params before
        // this call.
        val params = ViewGroup.MarginLayoutParams(layoutParams)
        params.setMargins(
            resources.getDimension(R.dimen.padding_10).toInt(),
            resources.getDimension(R.dimen.padding_10).toInt(),
            resources.getDimension(R.dimen.padding_10).toInt(),
            0
        )
        layoutParams = params
        invalidate()
    }

    fun setContent(content: CharSequence?) {
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when the
        // content is blank.
        visibility = if (content.isNullOrBlank()) INVISIBLE else VISIBLE
        text = content
        // LinkMovementMethod lets clickable spans in the content respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setContentSize(size: Int?) {
        // A null size falls back to 18; for example, 24 gives 24sp and null gives 18sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, (size ?: 18).toFloat())
    }

}
