package ro.galnevo.zonizbeacon.util.view

import logging.Logger
import m7.f_2
import m7.m_2

class NotchEdgeTreatment(private val radius: Float, private val offset: Float, private val inverted: Boolean) : f_2() {

    /**
     * The local radius is the edge length, while this.radius is the notch radius. Length 300,
     * offset 100 and radius 20 give 80 to 120, or 180 to 220 when inverted.
     */
    override fun c(length: Float, center: Float, interpolation: Float, shapePath: m_2) {
        Logger.debug("edge treatment : $length $center, $interpolation, $shapePath")
        var radius = length
        shapePath.n(0f, 0f)
        // Semicircular notch centred at the offset, measured from the other end when inverted
        val start = (if (inverted) radius - offset else offset) - this.radius
        val end = (if (inverted) length - offset else offset) + this.radius
        shapePath.a(start, -this.radius, end, this.radius, 180f, -180f)
        shapePath.m(radius, 0f)
    }
}
