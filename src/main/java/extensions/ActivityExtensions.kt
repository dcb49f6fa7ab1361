package extensions

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

/**
 * Dark status bar icons for a light background (true), light icons otherwise.
 */
fun Activity.setLightStatusBar(light: Boolean) {
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
}

@JvmName("setLightStatusBarOf")
fun setLightStatusBar(activity: Activity, light: Boolean) = activity.setLightStatusBar(light)

/**
 * The system status bar height in pixels, 0 where the platform declares none.
 */
fun Context.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

@JvmName("statusBarHeightOf")
fun statusBarHeight(context: Context): Int = context.statusBarHeight()

val Context.statusBarHeight: Int
    get() = statusBarHeight()

/**
 * Titles the toolbar and shows its back arrow, which leaves the screen like the back key.
 */
fun Fragment.showToolbarNavigation(title: String?, toolbar: Toolbar) {
    toolbar.title = title.orEmpty()
    toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
}

@JvmName("showToolbarNavigationOf")
fun showToolbarNavigation(fragment: Fragment, title: String?, toolbar: Toolbar) =
    fragment.showToolbarNavigation(title, toolbar)
