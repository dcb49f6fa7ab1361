/*
 * Maps any failure to a CoreException; toCoreException is only another name for convert.
 */
package errors

import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.network.RetrofitException

/**
 * Turns whatever a repository call failed with into the CoreException the screens show: a
 * backend or network failure becomes RetroException, a CoreException stays as it is, anything
 * else becomes UnknownException with its message.
 */
object ErrorConverter {

    /**
     * A CoreException comes back as the same instance, and a throwable without a message yields
     * UnknownException with null.
     */
    fun convert(throwable: Throwable): CoreException = when (throwable) {
        is CoreException -> throwable
        is RetrofitException -> CoreException.RetroException(throwable, null)
        else -> CoreException.UnknownException(throwable.message)
    }

    fun toCoreException(throwable: Throwable): CoreException = convert(throwable)
}
