/*
 * Rounds to the nearest Int, ties upward; NaN throws IllegalArgumentException.
 */
package app.math

import kotlin.math.roundToInt

/** Pixel sizes computed as fractions (e.g. 80% of the screen width), rounded to whole pixels. */
object DimensionRounder {
    fun round(value: Double): Int = value.roundToInt()
}
