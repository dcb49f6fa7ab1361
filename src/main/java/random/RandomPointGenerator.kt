/*
 * Draws random polar positions from one shared Random. nextPoint takes a radius and then an angle
 * and converts them to x and y. A null upper bound fixes that draw at its minimum, and nextScale
 * varies maxScale on its own. Since all draws consume the same Random, the order of calls decides
 * which values a seeded Random yields.
 */
package random

import geometry.RandomPoint
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

class RandomPointGenerator(private val random: Random) {

    private var minAngle = 0.0
    private var maxAngle: Double? = null
    private var minRadius = 0f
    private var maxRadius: Float? = null
    var minScale = -1f
        private set
    private var maxScale = 1f
    private var jitter = 0.2f

    fun nextAngle(): Double {
        val maxAngle = maxAngle
        return if (maxAngle == null) {
            minAngle
        } else {
            minAngle + (maxAngle - minAngle) * random.nextDouble()
        }
    }

    // maxScale varied randomly by up to +/- jitter of itself
    fun nextScale(): Float {
        // offset lies in [-1, 1), so with maxScale 1 and jitter 0.2 the result lies in [0.8, 1.2).
        val offset = 2f * random.nextFloat() - 1f
        return maxScale + jitter * maxScale * offset
    }

    fun nextRadius(): Float {
        val maxRadius = maxRadius
        return if (maxRadius == null) {
            minRadius
        } else {
            minRadius + (maxRadius - minRadius) * random.nextFloat()
        }
    }

    fun nextPoint(): RandomPoint {
        val radius = nextRadius()
        val angle = nextAngle()
        val px = radius * cos(angle).toFloat()
        val py = radius * sin(angle).toFloat()
        return RandomPoint(px, py)
    }

    fun setMaxAngle(maxAngle: Double?) {
        this.maxAngle = maxAngle
    }

    fun setMaxRadius(maxRadius: Float?) {
        // A negative maximum becomes 0, while null keeps the radius fixed at minRadius.
        this.maxRadius = if (maxRadius != null && maxRadius < 0) 0f else maxRadius
    }

    fun setMinAngle(minAngle: Double) {
        this.minAngle = minAngle
    }

    fun setMinRadius(minRadius: Float) {
        this.minRadius = if (minRadius < 0) 0f else minRadius
    }

}
