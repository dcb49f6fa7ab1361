/*
 * Epoxy row that plays the location frame animation. Each bind sets the animation as the view's
 * background and schedules its start through the drawable itself.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.LocationAnimBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass
abstract class BarPickupLoadingUiModel : ViewBindingModel<LocationAnimBinding>() {

    /**
     * Replaced on each bind. startBellAnimation needs a bind to have run first, or lateinit access
     * throws.
     */
    private lateinit var bellAnimation: AnimationDrawable

    override fun bindingFunction(): (View) -> LocationAnimBinding = LocationAnimBinding::bind

    override fun LocationAnimBinding.bindViewBinding(context: Context) {
        with(locationAnim) {
            setBackgroundResource(R.drawable.location_animation)
            // The cast throws ClassCastException if the background resource does not inflate to an
            // AnimationDrawable.
            bellAnimation = locationAnim.background as AnimationDrawable
            // The animation is started 350 ms later through the drawable's own scheduling
            bellAnimation.scheduleSelf(::startBellAnimation, 350)
        }
    }

    private fun startBellAnimation() {
        bellAnimation.start()
    }
}
