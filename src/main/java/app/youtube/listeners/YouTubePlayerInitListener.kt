package app.youtube.listeners

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Hands over the YouTubePlayer instance that later calls are made on.
 */
interface YouTubePlayerInitListener {

    /**
     * called when the initialization process is complete.
     */
    fun onInitialized(youTubePlayer: YouTubePlayer)
}
