/*
 * Coroutine dispatcher that posts blocks to an Android Handler's looper. Its immediate variant
 * skips posting when already on that looper, so code resumes in place. Both variants share the
 * handler and compare equal.
 */
package app.handler

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Volatile
import kotlinx.coroutines.InternalCoroutinesApi

class HandlerContext private constructor(
    private val handler: Handler,
    private val name: String?,
    private val isImmediate: Boolean
) : HandlerDispatcher() {

    /**
     * The immediate instance stores itself here, so its immediate property returns itself instead
     * of building another.
     */
    @Volatile
    private var _immediate: HandlerContext? = if (isImmediate) this else null

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    /**
     * A non-immediate context always posts. The immediate one posts only when the caller is on
     * another looper or on a thread without a looper.
     */
    override fun isDispatchNeeded(context: CoroutineContext) =
        !isImmediate || Looper.myLooper() != handler.looper

    // Created eagerly so every instance carries its immediate counterpart.
    override val immediate: HandlerContext = _immediate
        ?: HandlerContext(handler, name, true).also { _immediate = it }

    /**
     * Equality and hashing go by handler identity only, ignoring name and isImmediate.
     */
    override fun equals(other: Any?) = other is HandlerContext && other.handler === handler

    override fun hashCode() = System.identityHashCode(handler)

    @OptIn(InternalCoroutinesApi::class)
    override fun toString() = toStringInternalImpl()
        ?: "${name ?: handler.toString()}${if (isImmediate) ".immediate" else ""}"

    constructor(handler: Handler, name: String? = null) : this(handler, name, false)
}
