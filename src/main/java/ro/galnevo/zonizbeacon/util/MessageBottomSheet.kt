/*
 * Shows a short message in a themed bottom sheet that reads its text and an auto-dismiss flag from
 * fragment arguments. When the flag is set, a main-thread delay calls dismissOnTimeout, which
 * dismisses at once if the fragment is resumed and otherwise leaves timeoutPending set for
 * onResume to act on. The view binding exists only between onCreateView and onDestroyView.
 */
package ro.galnevo.zonizbeacon.util

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding.ToastBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ro.galnevo.discover.albaiulia.R

class MessageBottomSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only while the fragment has a view; accessed with safe calls for that reason.
     */
    private var binding: ToastBinding? = null
    /**
     * Set when the auto-dismiss delay fires while isResumed() is false, then checked again in
     * onResume().
     */
    private var timeoutPending = false

    fun show(manager: FragmentManager) {
        show(manager, MessageBottomSheet::class.java.name)
    }

    override public fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ToastBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        logging.Logger.d("fragment timeout should be dismissed $timeoutPending")
        // Handles a timeout that fired earlier while isResumed() was false.
        if (timeoutPending) {
            dismiss()
        }
    }

    // Dismisses right away when possible, otherwise once the fragment comes back.
    private fun dismissOnTimeout() {
        logging.Logger.d("fragment timeout and it's ${isResumed()}")
        if (isResumed()) {
            dismiss()
        } else {
            timeoutPending = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key leave the text null.
        binding?.message?.text = getArguments()?.getString(ARG_MESSAGE_KEY)

        // Compared with true so that null arguments count as no auto-dismiss.
        val isAutoDismiss = getArguments()?.getBoolean(ARG_AUTO_DISMISS_KEY) == true
        if (isAutoDismiss) {
            // The main looper's Handler runs the callback on the UI thread, where dismiss must be
            // called.
            Handler(Looper.getMainLooper()).postDelayed({
                dismissOnTimeout()
            }, DELAY_MILLIS)
        }
    }

    /**
     * Uses the app's toast theme rather than the default bottom sheet style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(
        requireContext(), R.style.ZonizToastTheme
    )

    companion object {
        private const val ARG_MESSAGE_KEY: String = "msg"
        private const val ARG_AUTO_DISMISS_KEY: String = "isAutoDismiss"
        // 4,000 ms, so an auto-dismissing message stays up for four seconds.
        private const val DELAY_MILLIS: Long = 4_000L
    }
}
