package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import logging.Logger
import ro.galnevo.zonizbeacon.databinding.GroupAppUserHeaderBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import androidx.core.content.ContextCompat

/**
 * Epoxy model for the app user's own header row. It has a confirm or cancel button and an optional
 * go-to-menu button.
 */
@EpoxyModelClass
abstract class AppUserHeader: ViewBindingModel<GroupAppUserHeaderBinding>() {

    @EpoxyAttribute
    lateinit var dataModel: GroupHeader.AppUserHeader

    @EpoxyAttribute
    var primaryClickListener: View.OnClickListener? = null

    @EpoxyAttribute
    var secondaryClickListener: View.OnClickListener? = null

    override fun getBindingFactory(): (view: View) -> GroupAppUserHeaderBinding =
        GroupAppUserHeaderBinding::bind

    override fun bindViewBinding(binding: GroupAppUserHeaderBinding, context: Context) {
        binding.userName.text = dataModel.userName

        binding.userInitialsText.text = dataModel.userInitials

        binding.backgroundView.setBackgroundResource(dataModel.backgroundResource)

        // INVISIBLE keeps the button's space, so the row does not shift when it is hidden.
        binding.goToMenuButton.visibility = if (dataModel.isShowMenuButton) View.VISIBLE else View.INVISIBLE

        // Listeners are set on every bind, so a recycled view does not keep the previous item's
        // handlers. A null listener clears the old one.
        binding.confirmButton.setOnClickListener(primaryClickListener)
        binding.goToMenuButton.setOnClickListener(secondaryClickListener)

        // While loading, the button shows no text and no icon. Icon resource 0 removes the icon.
        binding.confirmButton.text =
            if (dataModel.isLoading) "" else context.getString(dataModel.confirmOrCancelButtonTextResource)
        binding.confirmButton.setIconResource(if (dataModel.isLoading) 0 else dataModel.confirmOrCancelButtonIconResource)
        binding.confirmButton.backgroundTintList = ContextCompat.getColorStateList(context, dataModel.confirmOrCancelButtonColor)

        // show/hide loader
        binding.loadingStatus.visibility = if (dataModel.isLoading) View.VISIBLE else View.INVISIBLE
        if (!dataModel.isConfirmed) {
            binding.loadingStatus.playAnimation()
        } else {
            binding.loadingStatus.cancelAnimation()
        }

        // The status image and text appear only once the user has confirmed.
        binding.statusImage.visibility = if (dataModel.isConfirmed) View.VISIBLE else View.INVISIBLE
        binding.statusText.visibility = if (dataModel.isConfirmed) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Restarts the loader on reattach because onViewDetached cancels it. This applies only while
     * unconfirmed.
     */
    override fun onViewAttached(holder: ViewBindingHolder) {
        super.onViewAttached(holder)
        (holder.binding as? GroupAppUserHeaderBinding)?.let {
            if (!dataModel.isConfirmed) {
                it.loadingStatus.playAnimation()
            }
            Logger.d("header attached $holder")
        }
    }

    /**
     * Stops the animation while the view is off-screen.
     */
    override fun onViewDetached(holder: ViewBindingHolder) {
        super.onViewDetached(holder)
        (holder.binding as? GroupAppUserHeaderBinding)?.let {
            it.loadingStatus.cancelAnimation()
            Logger.d("header detached $holder")
        }
    }
}
