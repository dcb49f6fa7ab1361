/*
 * Epoxy model for a full-width home button card with a background image and a message. Binding
 * loads the image, sets the text with a fallback and puts the click listener on the card.
 */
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
    var imageUrl: String? = null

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

        // A null imageUrl clears the picture (and any load still running); a null text restores the
        // layout's "Guided tours".
        backgroundImage.loadUrl(imageUrl)
        messageText.text = text ?: context.getString(R.string.guided_tours)

        // Tapping anywhere on the card fires the listener; a null listener clears any earlier one.
        contentCard.setOnClickListener(clickListener)
    }

    /**
     * Spans all columns, so the button takes a whole row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

}
