/*
 * Keeps the visibility of the panel and its header in step with one integer state. Setting state
 * updates the views first and then tells the single listener. Views are looked up by id among this
 * layout's descendants each time, so state can be set before inflation finishes and takes effect
 * once the children exist.
 */
package ro.galnevo.zonizbeacon.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ro.galnevo.discover.albaiulia.R

/**
 * The root of the main screen, holding the in-app notifications panel (the child with id
 * notification_container) over the content. The panel has three states, as MainActivity uses
 * them: STATE_OPEN (2) shows the list, STATE_PEEK (3) keeps only the bell header visible and
 * STATE_HIDDEN (4) hides the panel; a tap on the header switches between open and peek. Each
 * change of state is reported to the listener.
 */
class DrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var stateListener: ((Int) -> Unit)? = null

    var state: Int = STATE_HIDDEN
        set(value) {
            // Setting the same state again neither touches the views nor calls the listener, so
            // the listener hears only real changes.
            if (field == value) return
            field = value
            applyState()
            stateListener?.invoke(value)
        }

    fun setOnStateChangedListener(listener: ((Int) -> Unit)?) {
        stateListener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The setter does not run for the initial STATE_HIDDEN, so the starting visibility is
        // applied here, once the children exist.
        applyState()
        // Tapping the bell header opens the list, and closes it back to the header.
        findViewById<View>(R.id.image_notification)?.setOnClickListener {
            state = if (state == STATE_OPEN) STATE_PEEK else STATE_OPEN
        }
    }

    private fun applyState() {
        // Before the panel is inflated there is nothing to show or hide, so nothing changes.
        val panel = findViewById<View>(R.id.notification_container) ?: return
        val header = findViewById<View>(R.id.image_notification)
        when (state) {
            STATE_OPEN -> {
                panel.visibility = View.VISIBLE
                header?.visibility = View.VISIBLE
            }
            STATE_PEEK -> {
                panel.visibility = View.GONE
                header?.visibility = View.VISIBLE
            }
            else -> {
                panel.visibility = View.GONE
                header?.visibility = View.GONE
            }
        }
    }

    companion object {
        const val STATE_OPEN = 2
        const val STATE_PEEK = 3
        const val STATE_HIDDEN = 4
    }
}
