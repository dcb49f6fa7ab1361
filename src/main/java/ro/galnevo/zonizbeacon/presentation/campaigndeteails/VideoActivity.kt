/*
 * Plays the YouTube video named by the "urlVideo" extra, in full screen, with a white back arrow
 * whose click acts like the system back button. The player is registered with the activity
 * lifecycle and initialised only when the extra is non-blank. Otherwise the player view is left
 * uninitialised.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import app.binding.VideoActivityBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo

class VideoActivity : AppCompatActivity() {

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = VideoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)
        title = ""
        supportActionBar?.setHomeAsUpIndicator(
            ResourcesCompat.getDrawable(resources, ro.galnevo.discover.albaiulia.R.drawable.ic_back_left_details_white, null)
        )
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        val bundle = intent.extras!!
        val urlVideo = bundle.getString("urlVideo")
        if (!urlVideo.isNullOrBlank()) {
            // As a lifecycle observer, the player view follows the activity's lifecycle events,
            // such as stop and destroy.
            lifecycle.addObserver(binding.player)
            // The trailing true enables the player's own handling of network connectivity changes.
            binding.player.initialize(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // loadOrCueVideo starts playback only if the lifecycle is resumed and
                    // otherwise just cues the video; here the start position is 0 seconds.
                    youTubePlayer.loadOrCueVideo(lifecycle, urlVideo, 0f)
                }
            }, true)
            binding.player.enterFullScreen()
        }

    }
}
