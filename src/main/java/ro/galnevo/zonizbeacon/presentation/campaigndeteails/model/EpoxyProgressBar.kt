/*
 * A ContentLoadingProgressBar that a layout can inflate, with a setShowing setter that leaves the
 * bar unchanged.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.ContentLoadingProgressBar

class EpoxyProgressBar(context: Context, attr: AttributeSet?) :
    ContentLoadingProgressBar(context, attr) {

    // Intentionally does nothing.
    fun setShowing(show: Boolean) {
    }
}
