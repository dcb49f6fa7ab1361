/*
 * Color helpers for dialogs: one rebuilds a color with a new alpha while keeping its RGB channels,
 * and the other delegates theme color lookup to DialogUtils.resolveThemeColor with the dialog's
 * window context.
 */
package ui.dialogs

import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.afollestad.materialdialogs.MaterialDialog

@ColorInt
internal fun withAlpha(@ColorInt color: Int, alpha: Float): Int {
  // Alpha is expected in the range 0..1; 0.5 gives (255 * 0.5).toInt() = 127, truncated, not
  // rounded.
  val alphaInt = (255 * alpha).toInt()
  val r = Color.red(color)
  val g = Color.green(color)
  val b = Color.blue(color)
  return Color.argb(alphaInt, r, g, b)
}

@ColorInt
internal fun MaterialDialog.resolveColor(
  @AttrRes attrRes1: Int? = null,
  @AttrRes attrRes2: Int? = null,
  fallback: (() -> Int)? = null
): Int {
  return DialogUtils.resolveThemeColor(windowContext, attrRes1, attrRes2, fallback)
}
