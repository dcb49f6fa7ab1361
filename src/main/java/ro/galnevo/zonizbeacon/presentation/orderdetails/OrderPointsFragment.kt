/*
 * Shows how many loyalty points an order earned, then animates the point image into view.
 * onViewCreated reads the count from the arguments, sets the singular or plural text and builds
 * the two scale animators. It then posts the reveal so that it starts only after layout. The
 * reveal, fade and scale animations then run together as one AnimatorSet.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import ro.galnevo.discover.albaiulia.R
import app.binding.LoyaltyPointsAnimationBinding
import kotlin.math.hypot

class OrderPointsFragment: Fragment() {

    private lateinit var binding: LoyaltyPointsAnimationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoyaltyPointsAnimationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing "points" argument becomes 0, which takes the plural branch below.
        val points = arguments?.getInt("points") ?: 0

        val scaleDownX = ObjectAnimator.ofFloat(binding.pointContainer, "scaleX", 0.0f, 0.4f, 0.7f, 1.0f)
        val scaleDownY = ObjectAnimator.ofFloat(binding.pointContainer, "scaleY", 0.0f, 0.4f, 0.7f, 1.0f)

        // Only exactly 1 uses the singular string; every other value, including 0, is formatted
        // into the plural string.
        binding.loyaltyText.text = if(points == 1) getString(R.string.order_loyalty_points_one) else getString(R.string.order_loyalty_points, points.toString())

        // Posting waits until pointImage has been laid out, so its width and height are no longer
        // zero and the reveal can be created on an attached view.
        binding.pointImage.post {
            startRevealAnimation(scaleDownX, scaleDownY)
        }
    }

    private fun startRevealAnimation(scaleDownX: ObjectAnimator, scaleDownY: ObjectAnimator) {
        val cx = binding.pointImage.width / 2f
        val cy = binding.pointImage.height / 2f
        // The radius runs from the centre to a corner, so the circle covers the whole view; for a
        // 200x100 view, cx=100 and cy=50, giving a radius of about 111.8.
        val finalRadius = hypot(cx, cy)

        val revealAnimator =
            ViewAnimationUtils.createCircularReveal(binding.pointImage, cx.toInt(), cy.toInt(), 0f, finalRadius)

        binding.pointImage.visibility = View.VISIBLE

        val alphaAnimator = ObjectAnimator.ofFloat(binding.pointImage, "alpha", 0f, 1f)

        val animatorSet = AnimatorSet()

        alphaAnimator.duration = 1000 // Set duration to 1 seconds
        alphaAnimator.interpolator = AccelerateDecelerateInterpolator()

        revealAnimator.duration = 1000 // Set duration to 1 seconds
        revealAnimator.interpolator = AccelerateDecelerateInterpolator()

        scaleDownX.duration = 1000
        scaleDownY.duration = 1000

        // The scale starts 200 ms after the fade and the reveal, so it ends at 1200 ms while they
        // end at 1000 ms.
        scaleDownX.startDelay = 200
        scaleDownY.startDelay = 200

        scaleDownX.interpolator = BounceInterpolator(1, 1.toDouble())
        scaleDownY.interpolator = BounceInterpolator(1, 1.toDouble())

        animatorSet.playTogether(alphaAnimator, revealAnimator, scaleDownX, scaleDownY)
        animatorSet.start()
    }

    companion object
}
