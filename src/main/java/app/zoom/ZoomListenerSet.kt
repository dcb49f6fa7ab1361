/*
 * Holds an ordered list of ZoomEngine listeners and forwards idle and update events to each of
 * them, always passing this engine.
 */
package app.zoom

import com.otaliastudios.zoom.ZoomEngine

class ZoomListenerSet(private val engine: ZoomEngine) {

    private val listeners: MutableList<ZoomEngine.Listener> = ArrayList()

    fun addListener(listener: ZoomEngine.Listener) {
        // Skipping duplicates means a listener is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun notifyStopped() {
        for (listener in listeners) {
            listener.onIdle(engine)
        }
    }

    fun notifyZoomChanged() {
        for (listener in listeners) {
            // Each listener receives the engine's current matrix.
            listener.onUpdate(engine, engine.matrix)
        }
    }
}
