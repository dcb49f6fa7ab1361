package app.rx

sealed class Optional<out T> {

    object None : Optional<Nothing>()

    class Some<T>(val value: T) : Optional<T>()

    companion object Factory {

        /**
         * Null maps to None; orNull turns it back into null.
         */
        fun <T> ofNullable(o: T?): Optional<T> {
            return if (o != null) Some(o) else None
        }
    }

    /** The value, or null for None, read as a property. */
    val orNull: T?
        get() = orNull()

    /** The same as orNull(). */
    fun asNullable() = orNull()

    fun orNull() = when (this) {
        is Some -> value
        is None -> null
    }
}
