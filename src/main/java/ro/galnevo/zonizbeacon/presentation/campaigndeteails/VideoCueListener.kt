package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.HeaderDetails

class VideoCueListener(private val details: HeaderDetails): va.a_2() {
    override fun p(youTubePlayer: ua.a_2) {
        // Only Video details work here; any other HeaderDetails throws ClassCastException.
        youTubePlayer.e((details as HeaderDetails.Video).url, 0f)
    }
}
