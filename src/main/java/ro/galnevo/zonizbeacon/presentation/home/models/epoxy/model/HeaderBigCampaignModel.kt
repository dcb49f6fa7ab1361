/*
 * Epoxy model for the big campaign header: it only inflates the layout through
 * HeaderBigCampaignBinding::bind and sets no data or listeners when bound.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model

import android.content.Context
import android.view.View
import app.binding.HeaderBigCampaignBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * an epoxy model for the big campaign header
 */
abstract class HeaderBigCampaignModel : ViewBindingModel<HeaderBigCampaignBinding>() {

    override fun bindingFactory(): (View) -> HeaderBigCampaignBinding {
        return HeaderBigCampaignBinding::bind
    }

    /**
     * Left empty, so every bound view shows only what the layout file itself defines.
     */
    override fun HeaderBigCampaignBinding.bindViewBinding(context: Context) {
    }

}
