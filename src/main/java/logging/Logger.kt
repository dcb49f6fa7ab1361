/*
 * Every call builds a short-lived Tagged wrapper around its tag and forwards to the matching
 * android.util.Log level. log and debug both write at debug level.
 */
package logging

import android.util.Log

/**
 * The app's debug log, over android.util.Log. Messages go under the default tag unless a tag
 * is chosen with tag(), which applies to that one call chain only.
 */
object Logger {

    private const val DEFAULT_TAG = "Zoniz"

    fun tag(tag: String): Tagged = Tagged(tag)

    fun log(message: String) = Tagged(DEFAULT_TAG).log(message)

    fun debug(message: String) = Tagged(DEFAULT_TAG).debug(message)

    fun d(message: String) = Tagged(DEFAULT_TAG).debug(message)

    fun d(t: Throwable, message: String) = Tagged(DEFAULT_TAG).debug(message, t)

    fun info(message: String) = Tagged(DEFAULT_TAG).info(message)

    fun error(message: String) = Tagged(DEFAULT_TAG).error(message, null)

    /**
     * A throwable without a message is logged with empty text, with the stack trace still
     * attached.
     */
    fun error(t: Throwable) = Tagged(DEFAULT_TAG).error(t.message.orEmpty(), t)

    fun error(t: Throwable, message: String) = Tagged(DEFAULT_TAG).error(message, t)

    class Tagged(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }

        fun debug(message: String, t: Throwable? = null) {
            Log.d(tag, message, t)
        }

        fun info(message: String) {
            Log.i(tag, message)
        }

        fun error(message: String, t: Throwable?) {
            Log.e(tag, message, t)
        }
    }
}

/**
 * Top-level shortcuts to the default-tag Logger, for callers that skip the object name.
 */
fun log(message: String) = Logger.log(message)

fun logInfo(message: String) = Logger.info(message)
