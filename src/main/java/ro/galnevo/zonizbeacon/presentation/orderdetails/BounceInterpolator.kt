/*
 * Maps animation progress n to 1 minus |cos(10·n·bounces/π)| times an envelope falling from 1 at
 * n=0 to 0 at n=1, so the output runs from 0 to 1.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails

import android.view.animation.Interpolator
import kotlin.math.cos

class BounceInterpolator(private val bounces: Int, private val damping: Double) : Interpolator {
    override fun getInterpolation(n: Float): Float {
        val t = n * 10
        return (-Math.abs(cos(t * bounces / Math.PI)) * bounceCurve(n) + 1).toFloat()
    }

    private fun bounceCurve(x: Float): Double {
        return -(x * x + 2 * (1 - x) * x * damping) + 1
    }
}
