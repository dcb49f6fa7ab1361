/*
 * Draws a shape edge that dips into a half-circle at the given center, then runs straight to the
 * far end.
 */
package ro.galnevo.zonizbeacon.util.view

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath
import logging.Logger

/**
 * Edge treatment that cuts a half-circle notch of [arcRadius] at the edge center.
 */
class NotchEdgeTreatment2(private val arcRadius: Float) : EdgeTreatment() {

    override fun getEdgePath(
        length: Float,
        center: Float,
        interpolation: Float,
        shapePath: ShapePath
    ) {
        Logger.log("edge treatment : $length $center, $interpolation, $shapePath")
        shapePath.reset(0.0f, 0.0f)
        // Sweeping from 180° by -180° bends through +y. With length 100, center 50 and radius 10,
        // the notch runs from (40,0) through (50,10) to (60,0).
        shapePath.addArc(center - arcRadius, -arcRadius, center + arcRadius, arcRadius, 180.0f,
            -180.0f)

        shapePath.lineTo(length, 0.0f)
    }
}
