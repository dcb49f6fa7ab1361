/*
 * Status bar and toolbar helpers for activities and fragments. Each extension has a plain twin
 * under its own JVM name, so Java can pass the receiver as the first argument. Only
 * showToolbarNavigation leaves state behind: the click listener it puts on the toolbar.
 */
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

/**
 * Without a distinct JVM name, this function and the extension above would compile to the same
 * static signature (Activity, boolean) and clash.
 */
@JvmName("setLightStatusBarOf")
fun setLightStatusBar(activity: Activity, light: Boolean) = activity.setLightStatusBar(light)

/**
 * The system status bar height in pixels, 0 where the platform declares none.
 */
fun Context.statusBarHeight(): Int {
    // getIdentifier returns 0 when the platform has no such dimen, and the check below turns that
    // into a height of 0.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

@JvmName("statusBarHeightOf")
fun statusBarHeight(context: Context): Int = context.statusBarHeight()

val Context.statusBarHeight: Int
    get() = statusBarHeight()

/**
 * A screen opened on its own gets an argument from its caller (its title, or the flag "true") and
 * shows the toolbar's back arrow, which leaves it like the back key; opened as a tab of the main
 * screen (no argument) it shows none. The screens title themselves (their collapsing layouts).
 */
fun Fragment.showToolbarNavigation(title: String?, toolbar: Toolbar) {
    title ?: return
    toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
}

@JvmName("showToolbarNavigationOf")
fun showToolbarNavigation(fragment: Fragment, title: String?, toolbar: Toolbar) =
    fragment.showToolbarNavigation(title, toolbar)
