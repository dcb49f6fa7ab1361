/*
 * Shows a dialog with a title, a message, a cancel button and a confirm button, plus an optional
 * text field whose input must equal prefilledText before confirming succeeds. Content and
 * callbacks come from constructor parameters rather than fragment arguments. For that reason, an
 * instance recreated from saved state closes itself straight away. onViewCreated binds the layout,
 * sizes the window, hides empty parts and wires both buttons. The confirm path dismisses the
 * dialog and hands the typed text to positiveButton. onDismiss forwards every dismissal to
 * onDismissDialog.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.binding.ErrorDialogBinding
import app.math.DimensionRounder
import ro.galnevo.discover.albaiulia.R

class NewCustomDialog(
    val prefilledText: String? = null,
    private val title: String = "",
    private val message: String = "",
    private val positiveButtonText: String = "",
    private val subtitleColor: Int? = null,
    private val buttonColor: Int? = null,
    val positiveButton: (String) -> Unit = {},
    private val onDismissDialog: (NewCustomDialog) -> Unit = {}
) : DialogFragment() {

    /**
     * The collect dialog of a voucher in a restaurant: dialogMessage asks for the PIN, tvHintText is
     * the PIN the typed text must match, tvButtonLeftText (the voucher's info) is the title and
     * onRightClick runs once the PIN matches; onTextChanged runs when the dialog goes away.
     */
    constructor(
        dialogMessage: String,
        tvHintText: String?,
        tvButtonLeftText: String,
        tvButtonRightText: String,
        onRightClick: (String) -> Unit,
        onTextChanged: (String) -> Unit
    ) : this(
        prefilledText = tvHintText,
        title = tvButtonLeftText,
        message = dialogMessage,
        positiveButtonText = tvButtonRightText,
        positiveButton = onRightClick,
        onDismissDialog = { onTextChanged("") }
    )

    // Assigned in onViewCreated, so reading it earlier throws.
    lateinit var binding: ErrorDialogBinding

    // A copy the FragmentManager restores (rotation, process restore) lost its content and callbacks: it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.collect_voucher_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ErrorDialogBinding.bind(view)
        // Clips the content to its outline, so the layout's background shape sets the visible
        // corners.
        view.clipToOutline = true
        // Width is 80% of the screen, e.g. 1080 px gives 864 px, while height follows the content.
        dialog?.window?.setLayout(DimensionRounder.round(resources.displayMetrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

        binding.titleText.text = (title)
        binding.subtitleText.text = (message)
        binding.okButton.text = (positiveButtonText)

        // subtitleColor and buttonColor are color resource ids; null selects the default
        // resources.
        binding.subtitleText.setTextColor(requireContext().getColor(subtitleColor ?: R.color.default_subtitle_color))
        binding.okButton.setTextColor(requireContext().getColor(buttonColor ?: R.color.colorAccent))

        // The input field appears only when there is a value to match, and empty title or message
        // texts hide their views.
        binding.editText.isVisible = !prefilledText.isNullOrEmpty()
        binding.subtitleText.isVisible = message.isNotEmpty()
        binding.titleText.isVisible = title.isNotEmpty()

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.okButton.setOnClickListener {
            // Without prefilledText the button confirms at once, passing whatever the hidden field
            // holds.
            if (!prefilledText.isNullOrEmpty()) {
                // Example: prefilledText "1234" and typed "1243" show the error image and text and
                // keep the dialog open without calling positiveButton; typing "1234" hides them
                // and proceeds.
                binding.errorImage.isGone = binding.editText.text.toString() == prefilledText
                binding.errorText.isGone = binding.editText.text.toString() == prefilledText
                binding.editText.background = if (binding.editText.text.toString() == prefilledText ) ContextCompat.getDrawable(requireContext(), R.drawable.edit_voucher_background_error)
                                  else ContextCompat.getDrawable(requireContext(), R.drawable.edit_voucher_background_error)
                if (binding.editText.text.toString() != prefilledText) return@setOnClickListener
            }
            dismiss()
            positiveButton.invoke(binding.editText.text.toString())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the inflated layout visible.
        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0)
        dialog.window?.setBackgroundDrawable(inset)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including cancel, a successful confirm and the self-close after
        // restore.
        onDismissDialog.invoke(this)
    }

}
