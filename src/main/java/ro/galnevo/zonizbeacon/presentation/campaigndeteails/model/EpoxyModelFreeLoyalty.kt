/*
 * Shows a full-width line of text built from the loyalty_points_alert string resource, using the
 * balance and the upper-cased loyalty title.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import app.binding.SingleTextBinding as EpoxyFreeLoyaltyBinding
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class EpoxyModelFreeLoyalty : ViewBindingModel<EpoxyFreeLoyaltyBinding>() {

    override fun bindingFactory(): (View) -> EpoxyFreeLoyaltyBinding = EpoxyFreeLoyaltyBinding::bind

    /**
     * Both attributes must be set before bindView runs, because reading an unset lateinit property
     * throws.
     */
    @EpoxyAttribute
    lateinit var balance: String

    @EpoxyAttribute
    lateinit var titleLoyalty: String

    // Always spans the full row.
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) =
        totalSpanCount

    override fun bindView(binding: EpoxyFreeLoyaltyBinding, context: Context) {
        // The format arguments are the balance first and then the title; for example, balance
        // "120" and title "gold" are passed as "120" and "GOLD".
        binding.text.text = String.format(
            context.getString(R.string.loyalty_points_alert),
            balance,
            titleLoyalty.uppercase()
        )
    }

}
