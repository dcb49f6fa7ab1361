/*
 * Holds five integer constants, exposed to Java as static getters by @JvmStatic.
 */
package app.stats.events

class ReloadCodes {
    companion object {
        @JvmStatic val ONE = 1
        @JvmStatic val THREE = 3
        @JvmStatic val FOUR = 4
        @JvmStatic val FIVE = 5
        @JvmStatic val SIX = 6
    }
}
