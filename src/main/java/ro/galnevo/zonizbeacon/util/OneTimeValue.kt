/*
 * Hands out its wrapped value once; every later take() returns null.
 */
package ro.galnevo.zonizbeacon.util

class OneTimeValue<T>(private val value: T) {

    private var consumed: Boolean = false

    fun take(): T? {
        if (consumed) {
            return null
        }
        consumed = true
        return value
    }
}
