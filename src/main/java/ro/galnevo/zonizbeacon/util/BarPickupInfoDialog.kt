/*
 * Shows an image with a description in a rounded dialog sized to 80% of the screen width. It
 * offers three actions: the map button closes the dialog and then calls onMapClick, a tap on the
 * image calls onImageClick and leaves the dialog open, and the close icon only closes it. Every
 * dismissal, from these actions or from outside the dialog, passes through onDismiss to
 * onDismissDialog, so callers have one place to react when the dialog goes away.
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
import androidx.fragment.app.DialogFragment
import app.binding.MapDialogBinding
import extensions.loadImage
import ro.galnevo.discover.albaiulia.R
import kotlin.math.roundToInt

class BarPickupInfoDialog(
        private val image: String = "",
        val onMapClick: (BarPickupInfoDialog) -> Unit = {},
        val onImageClick: (BarPickupInfoDialog) -> Unit = {},
        private val textDescription: String = "",
        private val onDismissDialog: (BarPickupInfoDialog) -> Unit = {}
) : DialogFragment() {

    // Set in onViewCreated; reading it before the view exists throws.
    lateinit var binding: MapDialogBinding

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

        return inflater.inflate(R.layout.bar_pickup_custom_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = MapDialogBinding.bind(view)

        // Clips the children of both containers to each container's outline, so content inside
        // follows a shaped background instead of spilling past its corners.
        binding.mapContainer.setClipToOutline(true)
        binding.frame.setClipToOutline(true)

        binding.imageLoad.loadImage(image)
        binding.details.text=textDescription

        binding.openMapButton.setOnClickListener {
            dismiss()
            onMapClick.invoke(this)
        }

        binding.imageLoad.setOnClickListener {
            onImageClick.invoke(this)
        }

        binding.closeIcon.setOnClickListener {
            dismiss()
        }

        // The width is 80% of the screen width, rounded, so a 1080 px wide screen gives 864 px;
        // the height wraps the content.
        dialog?.window?.setLayout(
                (resources.displayMetrics.widthPixels * 0.8).roundToInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // A transparent, zero-inset window background lets the inflated layout draw the only
        // visible frame.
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
