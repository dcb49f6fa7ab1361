package app.youtube.listeners

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Listener for the events of a [YouTubePlayer].
 */
interface YouTubePlayerListener {

    /**
     * called when the playback state of the player changes.
     * @param state the new state of the player.
     */
    fun onStateChange(youTubePlayer: YouTubePlayer, state : PlayerState)

    /**
     * called when the playback rate of the player changes.
     * @param playbackRate the playback rate of the player.
     */
     fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate : PlaybackRate)

    /**
     * called when the playback quality of the player changes.
     * @param playbackQuality the playback quality of the player.
     */
     fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality : PlaybackQuality)

    /**
     * called when an error occurs in the player.
     * @param error an object containing the error type.
     */
     fun onError(youTubePlayer: YouTubePlayer, error : PlayerError)

    /**
     * called after the player finishes loading a video.
     */
     fun onReady(youTubePlayer: YouTubePlayer)

    /**
     * called each time the video’s elapsed time advances.
     * @param second The current time in seconds of the video.
     */
     fun onCurrentSecond(youTubePlayer: YouTubePlayer, second : Float)

    /**
     * called when the load fraction of the video changes.
     * @param loadedFraction the fraction of the video that has been buffered.
     */
     fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction : Float)

    /**
     * called when the duration of the video is available or has changed.
     * @param duration the duration of the video in seconds.
     */
     fun onVideoDuration(youTubePlayer: YouTubePlayer, duration : Float)

    /**
     * reports that the video id has been acquired.
     * @param videoId the id of the video that will be loaded.
     */
     fun onVideoId(youTubePlayer: YouTubePlayer, videoId : String)

    /**
     * called when the player's API changes.
     */
    fun onApiChange(youTubePlayer: YouTubePlayer)

}
