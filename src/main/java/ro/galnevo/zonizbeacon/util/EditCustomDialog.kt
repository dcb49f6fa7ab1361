/*
 * Asks the user for one line of text in a dialog with a title, an optional description and an edit
 * field that is either prefilled or shows a hint. The OK button closes the dialog and hands the
 * field's current text to positiveButton, while cancel only closes it. Any dismissal also reaches
 * onDismissDialog through onDismiss, so that callback runs for both buttons and for outside
 * dismissal.
 */
package ro.galnevo.zonizbeacon.util

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.EditDialogBinding
import ro.galnevo.discover.albaiulia.R

class EditCustomDialog(
    private val title: String = "",
    private val hintText: String = "",
    private val ediText: String = "",
    private val description: String = "",
    private val positiveButtonText: String = "",
    textCancelButton: String = "",
    val positiveButton: (String) -> Unit = {},
    private val onDismissDialog: (EditCustomDialog) -> Unit = {}
) : DialogFragment() {

    lateinit var binding: EditDialogBinding

    // A copy the FragmentManager restores (rotation, process restore) lost its content and callbacks: it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.recover_password_custom_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = EditDialogBinding.bind(view)
        binding.container.setClipToOutline(true)
        binding.ok.setText(positiveButtonText)

        binding.title.setText(title)
        binding.editText.hint = hintText
        // An empty ediText leaves the field blank, so the hint shows.
        if (ediText.isNotEmpty()) {
            binding.editText.setText(ediText)
        }

        binding.descriptionText.setText(description)
        // Without a description, the text view is removed from the layout and the title aligns to
        // the start; with one, the title is centered above it.
        binding.descriptionText.visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
        binding.title.setGravity(if (description.isNotEmpty()) Gravity.CENTER else Gravity.START)

        binding.ok.setOnClickListener {
            // The text is read right after dismiss(), while binding still holds the view, so the
            // typed value reaches positiveButton.
            dismiss()
            positiveButton(binding.editText.text.toString())
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // A transparent, zero-inset window background means only the layout's own container is
        // visible.
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        val backgroundDrawable = InsetDrawable(colorDrawable, 0)
        dialog.window?.setBackgroundDrawable(backgroundDrawable)

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissDialog(this)
    }
}
