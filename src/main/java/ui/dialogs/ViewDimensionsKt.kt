/*
 * Converts a dp value to pixels using this view's display density.
 */
package ui.dialogs

import android.util.TypedValue
import android.view.View

internal fun View.dp(dp: Int): Float {
  return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
}
