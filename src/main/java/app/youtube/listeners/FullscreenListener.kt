package app.youtube.listeners

/**
 * Used to interact with the fullscreen state of the player
 */
interface FullscreenListener {

    /**
     * called when the player enters fullscreen mode.
     */
    fun onEnterFullscreen()

    /**
     * called when the player exits fullscreen mode.
     */
    fun onExitFullscreen()
}
