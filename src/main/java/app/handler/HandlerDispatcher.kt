/*
 * Sealed base for dispatchers backed by an Android Handler; HandlerContext extends it.
 */
package app.handler

import kotlinx.coroutines.MainCoroutineDispatcher

sealed class HandlerDispatcher : MainCoroutineDispatcher()
