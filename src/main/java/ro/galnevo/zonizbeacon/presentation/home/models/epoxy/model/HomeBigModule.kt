/*
 * Epoxy model for one large slider item on the home screen. Binding loads the image from url, puts
 * overlayTitle over it and makes the image container clickable. Unbinding clears a composite of Rx
 * disposables held for the model's lifetime.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import extensions.loadUrl
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ro.galnevo.discover.albaiulia.R
import app.binding.SliderHomeBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * an epoxy model for a big home slider item
 */
@EpoxyModelClass(layout = R.layout.slider_home)
abstract class HomeBigModule : ViewBindingModel<SliderHomeBinding>() {

    /**
     * lateinit: url and overlayTitle must be set before bind, or reading them throws
     * UninitializedPropertyAccessException.
     */
    @field:EpoxyAttribute
    @set:JvmName("setUrlValue") lateinit var url: String

    @field:EpoxyAttribute
    @set:JvmName("setOverlayTitleValue") lateinit var overlayTitle: String

    @field:EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    private val disposables = CompositeDisposable()

    override fun bindingFactory(): (View) -> SliderHomeBinding {
        return SliderHomeBinding::bind
    }

    override fun SliderHomeBinding.bindViewBinding(context: Context) {

        // Clips the image to the container's outline, so the picture follows the container's
        // background shape instead of drawing past it.
        containerImage.clipToOutline = true

        homeBigCampaignImage.loadUrl(url)
        campaignTitle.text = overlayTitle
        containerImage.setOnClickListener(clickListener)

    }

    /**
     * clear() disposes anything held but leaves the composite usable, so the same model can be
     * bound again.
     */
    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        disposables.clear()
    }
}
