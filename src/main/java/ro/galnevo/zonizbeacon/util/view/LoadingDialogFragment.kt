/*
 * Shows a loading dialog built from a fixed layout. The dialog has no visible frame, and the user
 * cannot close it with back or an outside tap.
 */
package ro.galnevo.zonizbeacon.util.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.ProgressDialogBinding
import ro.galnevo.discover.albaiulia.R

class LoadingDialogFragment : DialogFragment() {


    lateinit var binding: ProgressDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.custom__loading_dilog_view, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is lateinit. Reading it before onViewCreated runs throws
        // UninitializedPropertyAccessException.
        binding = ProgressDialogBinding.bind(view)
    }

    /**
     * Transparent, non-cancelable dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val m_Insets = 0
        val m_InsetDrawabl = ColorDrawable(Color.TRANSPARENT)
        // A transparent drawable with zero inset replaces the default dialog window background.
        // Only the inflated layout's own background shows.
        dialog.window?.setBackgroundDrawable(InsetDrawable(m_InsetDrawabl, m_Insets))

        // With both cancel paths off, the dialog only goes away when code calls dismiss.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

}
