/*
 * Shapes one edge of a Material shape as a straight run of `length` with a single semicircular
 * notch of `radius`, centred `offset` from the start of the edge, or `offset` from its end when
 * `inverted`.
 */
package ro.galnevo.zonizbeacon.util.view

import logging.Logger
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class NotchEdgeTreatment(private val radius: Float, private val offset: Float, private val inverted: Boolean) : EdgeTreatment() {

    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        Logger.debug("edge treatment : $length $center, $interpolation, $shapePath")
        // This local shadows the constructor's `radius`, so below, `radius` is the edge length and
        // `this.radius` is the notch radius.
        var radius = length
        shapePath.reset(0f, 0f)
        // Semicircular notch centred at the offset, measured from the other end when inverted
        val start = (if (inverted) radius - offset else offset) - this.radius
        val end = (if (inverted) length - offset else offset) + this.radius
        shapePath.addArc(start, -this.radius, end, this.radius, 180f, -180f)
        shapePath.lineTo(radius, 0f)
    }
}
