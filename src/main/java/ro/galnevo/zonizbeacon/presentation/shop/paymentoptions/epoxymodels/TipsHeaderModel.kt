/*
 * Epoxy view-binding model for a full-width tips header row whose bindView sets nothing, so the
 * layout is shown exactly as inflated.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels

import android.content.Context
import android.view.View
import app.binding.TipsHeaderModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class TipsHeaderModel : ViewBindingModel<TipsHeaderModelBinding>() {

    override val bindingFunction: (View) -> TipsHeaderModelBinding
        get() = TipsHeaderModelBinding::bind

    override fun bindView(binding: TipsHeaderModelBinding, context: Context) {

    }

    /**
     * Returning totalSpanCount makes the header fill the whole row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}
