/*
 * Builds Android Handlers whose messages are asynchronous, so looper sync barriers do not hold
 * them back. The API level decides how such a handler is obtained. On load, it also tries to build
 * a main-looper dispatcher from such a handler.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlin.jvm.Volatile

object HandlerFactory {

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        when {
            // Plain handler when async is not requested, or below API 16, where no async option
            // exists.
            !async || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN -> return Handler(looper)
            Build.VERSION.SDK_INT >= 28 -> {
                // From API 28 the static Handler.createAsync is available; here it is called
                // through reflection.
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync", Looper::class.java
                )
                return method.invoke(null, looper) as Handler
            }
            else -> try {
                // On API 16 to 27 the async flag exists only on a hidden (Looper, Callback,
                // boolean) constructor, reached through reflection.
                val async = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                )
                return async.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent; fall back to a plain handler.
                return Handler(looper)
            }
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null

    // Built once on load; null when the main-looper handler cannot be created.
    private val mainDispatcher: HandlerDispatcher? = try {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        null
    }
}
