/*
 * Shows a login prompt dialog at 80% of the screen width with a transparent window background, so
 * the layout's own rounded shape is what appears. The host sets goToLoginCallback and
 * dismissCallback; the login button runs the first and then closes the dialog, and every close,
 * whichever way, runs the second.
 */
package ro.galnevo.zonizbeacon.util

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.LoginDialogBinding
import ro.galnevo.discover.albaiulia.R
import kotlin.math.roundToInt

class LoginDialogFragment : DialogFragment() {

    /**
     * Both default to no-ops, so the dialog works even if the host sets neither.
     */
    var goToLoginCallback: () -> Unit = {}
    var dismissCallback: () -> Unit = {}

    private fun onGoToLoginClick(view: View) {
        goToLoginCallback.invoke()
        // Dismissing here also triggers onDismiss, so a login click runs goToLoginCallback
        // followed by dismissCallback.
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private var binding: LoginDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LoginDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no view references once its view is gone.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val screenWidth = resources.displayMetrics.widthPixels
        // For a 1080-pixel-wide screen this gives 864.0, rounded to 864, with the height wrapping
        // the content.
        val width = screenWidth * 0.8
        dialog?.window?.setLayout(width.roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        binding?.root?.setClipToOutline(true)

        binding?.loginButton?.setOnClickListener(::onGoToLoginClick)

        binding?.negativeButton?.setOnClickListener(::onDismissClick)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // transparent background so the rounded layout shows through
        val background = resources.getColor(R.color.transparent, null)
        val inset = InsetDrawable(ColorDrawable(background), 0)
        dialog.window?.setBackgroundDrawable(inset)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback.invoke()
    }


}
