/*
 * YouTube player listener that cues the video from the given header details at zero seconds once
 * the player is ready, without starting playback. The cast throws ClassCastException if the
 * details are not HeaderDetails.Video.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.HeaderDetails

class VideoCueListener(private val details: HeaderDetails): com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer) {
        youTubePlayer.cueVideo((details as HeaderDetails.Video).getUrl(), 0f)
    }
}
