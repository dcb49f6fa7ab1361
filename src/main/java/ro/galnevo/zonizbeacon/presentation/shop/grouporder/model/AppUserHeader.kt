/*
 * Epoxy model for the app user's own header row in the group order, built from
 * GroupHeader.AppUserHeader. bindView fills in the name, initials and background, and wires the
 * confirm button and the go-to-menu button to the primary and secondary listeners. The confirm
 * button shows no text or icon while dataModel.isLoading is set. Confirmation controls the status
 * image, the status text and whether the loader spins. The attach and detach hooks restart or stop
 * the spinner around window changes.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import logging.Logger
import app.binding.StatusDialogBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import androidx.core.content.ContextCompat

@EpoxyModelClass
abstract class AppUserHeader: ViewBindingModel<StatusDialogBinding>() {

    /**
     * Must be assigned before binding, or lateinit access throws. The JVM setter is exposed as
     * assignDataModel.
     */
    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: GroupHeader.AppUserHeader

    /**
     * Attached to the confirm button; a null value clears any listener left on a recycled view.
     */
    @EpoxyAttribute
    var primaryClickListener: View.OnClickListener? = null

    /**
     * Attached to the go-to-menu button, with the same null-clearing behavior on rebinding.
     */
    @EpoxyAttribute
    var secondaryClickListener: View.OnClickListener? = null

    override fun bindingFactory(): (view: View) -> StatusDialogBinding =
        StatusDialogBinding::bind

    override fun bindView(binding: StatusDialogBinding, context: Context) {
        binding.userName.text = dataModel.userName

        binding.userInitialsText.text = dataModel.userInitials

        binding.backgroundView.setBackgroundResource(dataModel.backgroundResource)

        // INVISIBLE rather than GONE, so the row keeps the button's space when the menu button is
        // hidden.
        binding.goToMenuButton.visibility = if (dataModel.showMenuButton) View.VISIBLE else View.INVISIBLE

        binding.confirmButton.setOnClickListener(primaryClickListener)
        binding.goToMenuButton.setOnClickListener(secondaryClickListener)

        // While loading, the confirm button shows empty text and icon resource 0, which removes
        // the icon. Otherwise the text and icon come from the model's resource ids.
        binding.confirmButton.text =
            if (dataModel.isLoading) "" else context.getString(dataModel.confirmOrCancelButtonTextResource)
        binding.confirmButton.setIconResource(if (dataModel.isLoading) 0 else dataModel.confirmOrCancelButtonIconResource)
        binding.confirmButton.backgroundTintList = ContextCompat.getColorStateList(context, dataModel.confirmOrCancelButtonColor)

        // show/hide loader
        binding.loadingStatus.visibility = if (dataModel.isLoading) View.VISIBLE else View.INVISIBLE
        if (!dataModel.isConfirmed) {
            binding.loadingStatus.startSpin()
        } else {
            binding.loadingStatus.stopSpin()
        }

        // The status image and text appear only once the user has confirmed; INVISIBLE keeps their
        // layout space.
        binding.statusImage.visibility = if (dataModel.isConfirmed) View.VISIBLE else View.INVISIBLE
        binding.statusText.visibility = if (dataModel.isConfirmed) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Restarts the loader on reattach because onViewDetachedFromWindow cancels it. This applies
     * only while unconfirmed.
     */
    override fun onViewAttachedToWindow(holder: ViewBindingHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.binding as? StatusDialogBinding)?.let {
            if (!dataModel.isConfirmed) {
                it.loadingStatus.startSpin()
            }
            Logger.d("header attached $holder")
        }
    }

    /**
     * Stops the spinner every time the row leaves the window; onViewAttachedToWindow restarts it
     * only for unconfirmed users.
     */
    override fun onViewDetachedFromWindow(holder: ViewBindingHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder.binding as? StatusDialogBinding)?.let {
            it.loadingStatus.stopSpin()
            Logger.d("header detached $holder")
        }
    }
}
