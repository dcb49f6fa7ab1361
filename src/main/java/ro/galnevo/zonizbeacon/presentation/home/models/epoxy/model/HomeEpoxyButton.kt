package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import extensions.loadUrl
import ro.galnevo.discover.albaiulia.R
import app.binding.HomeButtonBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * an epoxy model for a home button
 */
@EpoxyModelClass(layout = R.layout.home_button)
abstract class HomeEpoxyButton : ViewBindingModel<HomeButtonBinding>() {

    @field:EpoxyAttribute
    @set:JvmName("setImageUrl2") var imageUrl: String? = null

    @field:EpoxyAttribute
    var text: String? = null

    @field:EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    @field:EpoxyAttribute
    var label: String = ""

    @field:EpoxyAttribute
    var description: String = ""

    override fun bindingFactory(): (View) -> HomeButtonBinding {
        return HomeButtonBinding::bind
    }

    override fun HomeButtonBinding.bindViewBinding(context: Context) {

        // A null imageUrl or text skips that update, and the view keeps whatever it already shows.
        imageUrl?.let { backgroundImage.loadUrl(it) }
        text?.let {  messageText.setText(it) }

        contentCard.setOnClickListener(clickListener)
    }

    /**
     * Always takes the full grid row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

}
