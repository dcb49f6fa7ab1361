/*
 * Loads a Typeface for a dialog. When fontRes is given, it is loaded directly; otherwise
 * fontAttrRes is resolved against the window context's theme to find a font resource. Load
 * failures are printed and turned into null.
 */
package ui.dialogs

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.AttrRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.afollestad.materialdialogs.MaterialDialog

internal fun MaterialDialog.font(
  @FontRes fontRes: Int? = null,
  @AttrRes fontAttrRes: Int? = null
): Typeface? {
  DialogUtils.checkOneSet("font", fontAttrRes, fontRes)
  return when {
    fontRes != null -> loadTypeface(windowContext, fontRes)
    else -> {
      requireNotNull(fontAttrRes)
      val theme = windowContext.theme
      val attrs = theme.obtainStyledAttributes(intArrayOf(fontAttrRes))
      try {
        val fontResId = attrs.getResourceId(0, 0)
        // An attribute missing from the theme yields 0, which returns null instead of trying to
        // load resource 0.
        if (fontResId == 0) return null
        loadTypeface(windowContext, fontResId)
      } finally {
        // Runs on the early return too, so the TypedArray is always released.
        attrs.recycle()
      }
    }
  }
}

private fun loadTypeface(context: Context, fontId: Int): Typeface? {
  return try {
    ResourcesCompat.getFont(context, fontId)
  } catch (e: Throwable) {
    e.printStackTrace()
    null
  }
}
