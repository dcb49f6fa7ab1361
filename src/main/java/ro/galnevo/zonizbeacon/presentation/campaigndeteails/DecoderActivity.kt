/*
 * Full-screen QR scanner started for a result. It opens the back camera, and the first decoded
 * code is returned to the caller under the "qrcode" extra with RESULT_OK before the screen closes.
 * Leaving with the up button finishes without setting a result, so the caller sees
 * RESULT_CANCELED.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import androidx.core.content.res.ResourcesCompat
import app.binding.ActivityDecoderBinding
import ro.galnevo.discover.albaiulia.R

class DecoderActivity : AppCompatActivity(), QRCodeReaderView.OnQRCodeReadListener {
    private lateinit var binding: ActivityDecoderBinding

    /**
     * The text may be null; it is put in the extra unchanged.
     */
    override fun onQRCodeRead(text: String?, points: Array<PointF>?) {
        val returnIntent = Intent()
        returnIntent.putExtra("qrcode", text)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDecoderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)

        title = ""

        supportActionBar?.setHomeAsUpIndicator(ResourcesCompat.getDrawable(resources, R.drawable.ic_back_left_details_white, null))

        // The listener and the back camera are set before startCamera, so decoding begins with
        // both in place. Autofocus reruns every 2000 ms.
        binding.qrDecoderView.setAutofocusInterval(2000)
        binding.qrDecoderView.setOnQRCodeReadListener(this)
        binding.qrDecoderView.setBackCamera()
        binding.qrDecoderView.setQRDecodingEnabled(true)
        binding.qrDecoderView.startCamera()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
