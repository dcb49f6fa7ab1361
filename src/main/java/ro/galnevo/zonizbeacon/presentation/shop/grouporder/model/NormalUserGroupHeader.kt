/*
 * Binds another group member's status row from a GroupHeader.OtherUserHeader. The row shows a
 * status image, status text, initials, name and background, all taken from resource ids or strings
 * on that header. shouldPlayStatusAnimation decides whether the row shows the static status image
 * or the spinning loader. Detaching always stops the spinner, and attaching restarts it only when
 * the flag is set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import logging.Logger
import app.binding.ReservationStatusBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * Epoxy model for another user's header row. shouldPlayStatusAnimation swaps the static status
 * image for the loader.
 */
@EpoxyModelClass
abstract class NormalUserGroupHeader: ViewBindingModel<ReservationStatusBinding>() {

    /**
     * Must be assigned before binding, or lateinit access throws. Unlike the other header models,
     * its setter keeps the default JVM name.
     */
    @EpoxyAttribute
    lateinit var otherUserHeader: GroupHeader.OtherUserHeader

    override fun bindingFactory(): (view: View) -> ReservationStatusBinding =
        ReservationStatusBinding::bind

    override fun bindView(binding: ReservationStatusBinding, context: Context) {
        binding.statusImage.setImageResource(otherUserHeader.statusImageResource)

        // statusTextResource is a string resource id resolved against the binding context on every
        // bind.
        binding.statusText.text = context.getString(otherUserHeader.statusTextResource)

        binding.userInitialsText.text = otherUserHeader.userInitials

        binding.userName.text = otherUserHeader.userName

        binding.backgroundView.setBackgroundResource(otherUserHeader.backgroundResource)

        // Exactly one of the status image and the loader is visible. With
        // shouldPlayStatusAnimation true, the image is hidden and the loader is shown; with it
        // false, the reverse.
        binding.statusImage.visibility =
            if (otherUserHeader.shouldPlayStatusAnimation) View.INVISIBLE else View.VISIBLE

        binding.loadingStatus.visibility =
            if (otherUserHeader.shouldPlayStatusAnimation) View.VISIBLE else View.INVISIBLE
        // Starting or stopping the spinner here keeps a recycled row from inheriting the previous
        // row's animation state.
        if (otherUserHeader.shouldPlayStatusAnimation) {
            binding.loadingStatus.startSpin()
        } else {
            binding.loadingStatus.stopSpin()
        }
    }

    /**
     * Restarts the loader on reattach because onViewDetachedFromWindow cancels it.
     */
    override fun onViewAttachedToWindow(holder: ViewBindingHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.binding as? ReservationStatusBinding)?.let {
            if (otherUserHeader.shouldPlayStatusAnimation) {
                it.loadingStatus.startSpin()
            }
            Logger.d("header attached $holder")
        }
    }

    /**
     * Always stops the spinner when the row leaves the window; onViewAttachedToWindow resumes it
     * only if shouldPlayStatusAnimation is set.
     */
    override fun onViewDetachedFromWindow(holder: ViewBindingHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder.binding as? ReservationStatusBinding)?.let {
            it.loadingStatus.stopSpin()
            Logger.d("header detached $holder")
        }
    }
}
