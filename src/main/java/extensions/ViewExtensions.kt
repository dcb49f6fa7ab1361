/*
 * View helpers for Glide image loading, hiding the soft keyboard, requesting window insets and
 * spacing RecyclerView items. Every url variant ends in loadImage, and the JVM-named top-level
 * functions expose the extensions to Java.
 */
package extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads the image at url into this view. A null or blank url clears the view.
 */
fun ImageView.loadImage(url: String?, options: RequestOptions = RequestOptions()) {
    // Clearing the Glide request as well as the drawable cancels an earlier load still running for
    // this view, so it cannot fill the view in later.
    if (url.isNullOrBlank()) {
        Glide.with(this).clear(this)
        setImageDrawable(null)
        return
    }
    Glide.with(this).load(url).apply(options).into(this)
}

fun ImageView.loadUrl(url: String?) = loadImage(url, RequestOptions().centerCrop())

fun ImageView.loadResource(@DrawableRes resource: Int) {
    Glide.with(this).load(resource).into(this)
}

fun ImageView.loadResource(url: String?) = loadImage(url)

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View?) {
    view?.hideKeyboard()
}

/**
 * Asks for the window insets again once the view is in a window; a view not yet attached would
 * never get them.
 */
fun View.applyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so the request happens once, on the first
                // attach only.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

@JvmName("applyInsetsWhenAttachedTo")
fun applyInsetsWhenAttached(view: View) = view.applyInsetsWhenAttached()

/**
 * Puts half of space around every item, so neighbouring items end up space apart.
 */
fun RecyclerView.addSpacing(space: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Integer division: a space of 5 gives 2 on each side, so neighbours sit 4 apart, and
            // the outer edges of the list also get half a space.
            val half = space / 2
            outRect.set(half, half, half, half)
        }
    })
}

/**
 * Uses the system display density and truncates: 10 dp at density 2.75 gives 27.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
