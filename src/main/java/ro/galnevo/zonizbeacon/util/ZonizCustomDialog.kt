/*
 * Shows a confirm dialog whose title, message, button texts and callbacks come from constructor
 * arguments rather than fragment arguments. The view is inflated, then bound and filled from those
 * values in onViewCreated, and the window is set to 80% of the screen width over a transparent
 * background. Button clicks dismiss the dialog and then pass it to the matching callback; cancel
 * and dismiss events from the dialog itself call onCancelDialog and onDismissDialog.
 */
package ro.galnevo.zonizbeacon.util

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.binding.DialogConfirmBinding
import ro.galnevo.discover.albaiulia.R
import kotlin.math.roundToInt

class ZonizCustomDialog(
    private val title: String = "",
    private val message: String = "",
    private val cancelable: Boolean = true,
    private val positiveButtonText: String = "",
    private val textCancelButton: String = "",
    val positiveButton: (ZonizCustomDialog) -> Unit = {},
    val negativeButton: (ZonizCustomDialog) -> Unit = {},
    private val onCancelDialog: (ZonizCustomDialog) -> Unit = {},
    private val onDismissDialog: (ZonizCustomDialog) -> Unit = {},
) : DialogFragment() {

    /** A one-button dialog: firstButtonTitle runs onFirstAction; onDismiss runs when it goes away. */
    constructor(
        title: String,
        message: String,
        firstButtonTitle: String,
        onFirstAction: (ZonizCustomDialog) -> Unit = {},
        onDismiss: (ZonizCustomDialog) -> Unit = {}
    ) : this(
        title = title,
        message = message,
        cancelable = false,
        positiveButtonText = firstButtonTitle,
        positiveButton = onFirstAction,
        onDismissDialog = onDismiss
    )

    // Set in onViewCreated; reading it before then throws because it is lateinit.
    lateinit var binding: DialogConfirmBinding

    // The dialog is dismissed first and the callback then receives this instance, so
    // onDismissDialog also fires when a button closes the dialog.
    private fun onPositiveButtonClick(view: View) {
        dismiss()
        positiveButton(this)
    }

    private fun onNegativeButtonClick(view: View) {
        dismiss()
        negativeButton(this)
    }

    // A copy the FragmentManager restores (rotation, process restore) lost its content and callbacks: it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.custom_dilog_view, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = DialogConfirmBinding.bind(view)

        view.setClipToOutline(true)
        binding.titleText.text = title
        binding.subtitle.text = message
        binding.okButton.text = positiveButtonText
        // An empty title hides the title view; the message and button text are set even when
        // empty.
        binding.titleText.isVisible = title.isNotEmpty()

        // The cancelable flag only shows or hides the cancel button and is not passed to
        // setCancelable; the one-button constructor sets it to false.
        binding.cancelButton.isVisible = cancelable

        // With an empty textCancelButton, the button keeps whatever text the layout gives it.
        if (textCancelButton.isNotEmpty()) {
            binding.cancelButton.text = textCancelButton
        }

        binding.okButton.setOnClickListener(::onPositiveButtonClick)

        binding.cancelButton.setOnClickListener(::onNegativeButtonClick)

        val screenWidth = resources.displayMetrics.widthPixels
        val width = screenWidth * 0.8
        dialog?.window?.setLayout(width.roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // transparent background so the rounded layout shows through
        val color = ColorDrawable(Color.TRANSPARENT)
        val inset = InsetDrawable(color, 0)
        dialog.window?.setBackgroundDrawable(inset)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancel closes the dialog as well, so onDismissDialog follows onCancelDialog.
        super.onCancel(dialog)
        onCancelDialog.invoke(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissDialog.invoke(this)
    }

}
