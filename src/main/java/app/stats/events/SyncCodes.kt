/*
 * Four integer constants, exposed to Java as static getters by @JvmStatic.
 */
package app.stats.events

class SyncCodes {
    companion object {
        @JvmStatic val FIVE = 5
        @JvmStatic val SIX = 6
        @JvmStatic val TWELVE = 12
        @JvmStatic val THIRTEEN = 13
    }
}
