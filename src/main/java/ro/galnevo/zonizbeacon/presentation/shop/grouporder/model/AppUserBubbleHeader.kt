/*
 * Epoxy model that shows the app user's initials bubble in the group order header. The bubble's
 * look depends on dataModel.isConfirmed. A confirmed bubble gets the confirmed background and a
 * check icon, and its loader is stopped and hidden. An unconfirmed bubble gets the plain
 * background and a spinning loader. The attach and detach hooks start and stop the spinner as the
 * view enters and leaves the window.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import logging.Logger
import ro.galnevo.discover.albaiulia.R
import app.binding.CheckImageBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass
abstract class AppUserBubbleHeader : ViewBindingModel<CheckImageBinding>() {

    /**
     * Must be assigned before binding, or lateinit access throws. The JVM setter is renamed to
     * assignDataModel, so Java and generated code call it by that name.
     */
    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: BubbleHeaderData.AppUserBubble

    /**
     * Epoxy inflates the layout; this factory only binds the generated CheckImageBinding to the
     * resulting view.
     */
    override fun bindingFactory(): (view: View) -> CheckImageBinding =
        CheckImageBinding::bind

    override fun bindView(binding: CheckImageBinding, context: Context) {
        binding.userInitialsText.text = dataModel.userInitials

        binding.container.setBackgroundResource(
            if (dataModel.isConfirmed) {
                R.drawable.round_corners_group_order_header_confirmed
            } else {
                R.drawable.round_corners_group_order_header
            }
        )

        // show/hide check icon
        binding.checkImage.visibility = if (dataModel.isConfirmed) View.VISIBLE else View.INVISIBLE

        // show/hide loader
        binding.loadingStatus.visibility = if (dataModel.isConfirmed) View.INVISIBLE else View.VISIBLE
        // The spinner is set explicitly both ways on every bind. A recycled view that last showed
        // an unconfirmed bubble would otherwise keep spinning after it is rebound to a confirmed
        // one.
        if (!dataModel.isConfirmed) {
            binding.loadingStatus.startSpin()
        } else {
            binding.loadingStatus.stopSpin()
        }
    }

    /**
     * Restarts the loader on reattach because onViewDetachedFromWindow cancels it. Confirmed
     * headers keep it stopped.
     */
    override fun onViewAttachedToWindow(holder: ViewBindingHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.binding as? CheckImageBinding)?.let {
            if (!dataModel.isConfirmed) {
                it.loadingStatus.startSpin()
            }
            Logger.d("header attached $holder")
        }
    }

    /**
     * Stops the animation while off-screen; onViewAttachedToWindow resumes it only for unconfirmed
     * headers.
     */
    override fun onViewDetachedFromWindow(holder: ViewBindingHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder.binding as? CheckImageBinding)?.let {
            it.loadingStatus.stopSpin()
            Logger.d("header detached $holder")
        }
    }
}
