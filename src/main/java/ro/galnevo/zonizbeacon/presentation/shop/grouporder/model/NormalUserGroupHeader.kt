package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import logging.Logger
import ro.galnevo.zonizbeacon.databinding.NormalUserGroupHeaderModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * Epoxy model for another user's header row. isShouldPlayStatusAnimation swaps the static status
 * image for the loader.
 */
@EpoxyModelClass
abstract class NormalUserGroupHeader: ViewBindingModel<NormalUserGroupHeaderModelBinding>() {

    @EpoxyAttribute
    lateinit var otherUserHeader: GroupHeader.OtherUserHeader

    override fun getBindingFactory(): (view: View) -> NormalUserGroupHeaderModelBinding =
        NormalUserGroupHeaderModelBinding::bind

    override fun bindViewBinding(binding: NormalUserGroupHeaderModelBinding, context: Context) {
        binding.statusImage.setImageResource(otherUserHeader.statusImageResource)

        binding.statusText.text = context.getString(otherUserHeader.statusTextResource)

        binding.userInitialsText.text = otherUserHeader.userInitials

        binding.userName.text = otherUserHeader.userName

        binding.backgroundView.setBackgroundResource(otherUserHeader.backgroundResource)

        // Exactly one of statusImage and loadingStatus is visible at a time.
        binding.statusImage.visibility =
            if (otherUserHeader.isShouldPlayStatusAnimation) View.INVISIBLE else View.VISIBLE

        binding.loadingStatus.visibility =
            if (otherUserHeader.isShouldPlayStatusAnimation) View.VISIBLE else View.INVISIBLE
        // Playback follows visibility, so a recycled view does not keep animating a hidden loader.
        if (otherUserHeader.isShouldPlayStatusAnimation) {
            binding.loadingStatus.playAnimation()
        } else {
            binding.loadingStatus.cancelAnimation()
        }
    }

    /**
     * Restarts the loader on reattach because onViewDetached cancels it.
     */
    override fun onViewAttached(holder: ViewBindingHolder) {
        super.onViewAttached(holder)
        (holder.binding as? NormalUserGroupHeaderModelBinding)?.let {
            if (otherUserHeader.isShouldPlayStatusAnimation) {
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
        (holder.binding as? NormalUserGroupHeaderModelBinding)?.let {
            it.loadingStatus.cancelAnimation()
            Logger.d("header detached $holder")
        }
    }
}
