/*
 * Overrides the platform's default random generator with a PlatformRandom instance.
 */
package app.random

import app.platform.PlatformSupport
import app.rng.PlatformRandom
import kotlin.random.Random

open class RandomSource : PlatformSupport() {
    override fun defaultRandom(): Random = PlatformRandom()
}
