/*
 * Opens the "url" extra in a WebView with JavaScript, pinch zoom and geolocation enabled.
 * SelfLoadingWebViewClient keeps every link navigation inside the same WebView.
 * GeolocationChromeClient answers each page's location request with a dialog that shows the
 * requesting origin. The user's choice is passed back to the WebView and is not kept for later
 * requests.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import android.os.Bundle
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.binding.WebActivityBinding

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: WebActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lets page scripts open windows without a user gesture.
        binding.webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        binding.webView.settings.builtInZoomControls = true
        binding.webView.webViewClient = SelfLoadingWebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        // This setting alone is not enough, because the default WebChromeClient does nothing with
        // permission prompts; GeolocationChromeClient supplies the answer.
        binding.webView.settings.setGeolocationEnabled(true)
        binding.webView.webChromeClient = GeolocationChromeClient()
        binding.webView.loadUrl(intent.extras?.getString("url") ?: "")
    }

    /**
     * It is an inner class so it can build the dialog on this activity's context.
     */
    inner class GeolocationChromeClient : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            // Asks the user before allowing the requesting origin, without remembering the decision.
            AlertDialog.Builder(this@WebViewActivity)
                .setMessage(origin)
                .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
                .setOnCancelListener { callback.invoke(origin, false, false) }
                .show()
        }
    }

    /**
     * Loading the request's URL into the same view and returning true keeps navigation inside this
     * WebView rather than passing it to another handler.
     */
    class SelfLoadingWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            view.loadUrl(request.url.toString())
            return true
        }
    }
}
