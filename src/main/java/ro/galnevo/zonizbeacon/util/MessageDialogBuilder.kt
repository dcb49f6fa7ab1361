/*
 * Builds a MessageBottomSheet whose arguments hold the message and auto-dismiss flag. The key
 * strings must match the ones MessageBottomSheet reads. autoDismiss has no setter, so every sheet
 * built here dismisses itself.
 */
package ro.galnevo.zonizbeacon.util

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

class MessageDialogBuilder {

    /**
     * Stays empty unless setMessage is called before build.
     */
    private var message: String = ""
    private var autoDismiss: Boolean = true

    fun build(): MessageBottomSheet {
        return MessageBottomSheet().apply {
            setArguments(
                bundleOf(
                    ARG_MESSAGE_KEY to message,
                    ARG_AUTO_DISMISS_KEY to autoDismiss
                )
            )
        }
    }

    /**
     * Returns the builder so calls can be chained.
     */
    fun setMessage(msg: String): MessageDialogBuilder {
        message = msg
        return this
    }

    fun show(manager: FragmentManager) {
        build().show(manager)
    }

    companion object {
        private const val ARG_MESSAGE_KEY: String = "msg"
        private const val ARG_AUTO_DISMISS_KEY: String = "isAutoDismiss"
    }
}
