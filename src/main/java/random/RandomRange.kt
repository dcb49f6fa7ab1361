/*
 * Holds two independent ranges that draw from one shared Random. Each next call returns its
 * minimum when the matching maximum is null, and otherwise a uniform value between minimum and
 * maximum.
 */
package random

import java.util.Random

class RandomRange(private val random: Random) {

    private var minValue = 0f
    private var maxValue: Float? = null
    private var minSecondValue = 0f
    private var maxSecondValue: Float? = null

    fun setRange(minValue: Float, maxValue: Float?) {
        this.minValue = minValue
        this.maxValue = maxValue
    }

    fun setSecondRange(minSecondValue: Float, maxSecondValue: Float?) {
        this.minSecondValue = minSecondValue
        this.maxSecondValue = maxSecondValue
    }

    fun nextValue(): Float {
        val maxValue = maxValue
        return if (maxValue == null) {
            minValue
        } else {
            // With minValue 2, maxValue 6 and nextFloat 0.25 this returns 3.
            minValue + (maxValue - minValue) * random.nextFloat()
        }
    }

    fun nextSecondValue(): Float {
        val maxSecondValue = maxSecondValue
        return if (maxSecondValue == null) {
            minSecondValue
        } else {
            minSecondValue + (maxSecondValue - minSecondValue) * random.nextFloat()
        }
    }
}
