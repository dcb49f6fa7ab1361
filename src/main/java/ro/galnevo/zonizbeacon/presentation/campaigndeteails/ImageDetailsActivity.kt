/*
 * Shows a single image loaded from the URL in the "imageExtraUrl" extra, under a toolbar whose
 * navigation button acts as back.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.binding.ImageDetailsBinding
import ro.galnevo.discover.albaiulia.R

class ImageDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ImageDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_left_details_gray)

        // Lets the layout extend under the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN


        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // A missing extra becomes an empty string, which is still passed to Glide. DATA caching
        // keeps the downloaded source on disk.
        val imageUrl = intent.extras?.getString("imageExtraUrl") ?:""

        com.bumptech.glide.Glide.with(this).load(imageUrl)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(binding.zoomingImage)


    }
}
