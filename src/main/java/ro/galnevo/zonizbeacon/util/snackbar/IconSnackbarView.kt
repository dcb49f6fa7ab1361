/*
 * Custom snackbar content view that inflates the icon_snackbar layout into itself and exposes its
 * message TextView so callers can set the text.
 */
package ro.galnevo.zonizbeacon.util.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ro.galnevo.discover.albaiulia.R

internal class IconSnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var message: TextView

    init {
        View.inflate(context, R.layout.icon_snackbar, this)
        message = findViewById<TextView>(R.id.message)!!
    }
}
