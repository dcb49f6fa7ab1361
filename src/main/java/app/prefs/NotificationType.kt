/*
 * Two singleton notification kinds, each carrying a fixed integer code, plus a factory that turns
 * a stored code back into its kind.
 */
package app.prefs

sealed class NotificationType {
    abstract val code: Int

    object DefaultType : NotificationType() {
        override val code: Int
            get() = 1
    }

    object AlternateType : NotificationType() {
        override val code: Int
            get() = 2
    }

    companion object Factory {
        /**
         * Inverse of code for 1 and 2; any other value, such as 0 or 3, returns null rather than a
         * default kind.
         */
        fun fromCode(code: Int): NotificationType? {
            return when (code) {
                1 -> DefaultType
                2 -> AlternateType
                else -> null
            }
        }
    }
}
