/*
 * Draws one extra product as a row showing a "+price" label, the title, and a checkbox drawable
 * that matches its checked flag. Tapping the row sends an AddExtra event on the shared subject.
 * Epoxy must set extraProduct and clickSubject before bind. Both fields are marked DoNotHash, so
 * they are left out of the model's equals and hashCode.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import app.binding.CheckboxPriceBinding
import ro.galnevo.zonizbeacon.manager.ExtraProductRaw
import app.viewstate.UiEvent
import androidx.core.content.ContextCompat

@EpoxyModelClass(layout = R.layout.checkbox_price)
abstract class ExtraProductModel : EpoxyModelWithHolder<ExtraProductModel.ExtraProductHolder>() {

    @EpoxyAttribute(DoNotHash)
    lateinit var extraProduct: ExtraProductRaw

    @EpoxyAttribute(DoNotHash)
    var clickSubject: PublishSubject<UiEvent>? = null

    /**
     * Asks for the opposite state. A checked value of true sends false, and false or null sends
     * true. The drawable is not flipped here; it follows extraProduct.checked at the next bind.
     */
    private fun onClick(view: View) {
        clickSubject?.onNext(
            UiEvent.AddExtra(
                extraProduct.productId,
                extraProduct.checked != true
            )
        )
    }

    override fun bind(holder: ExtraProductHolder) {
        super.bind(holder)

        // A price text of "5.00" is shown as "+5.00".
        holder.binding.price.text = buildString {
            append("+")
            append(extraProduct.itemPriceWithCurrency)
        }
        holder.binding.checkboxText.text = extraProduct.itemTitle
        // A null checked value is drawn as unchecked.
        holder.binding.checkbox.setImageDrawable(
            ContextCompat.getDrawable(
                holder.binding.checkbox.context,
                if (extraProduct.checked == true) R.drawable.checkboxselected else R.drawable.checkbox,
            )
        )
        // The listener is set again on each bind, so it always reads the model currently bound to
        // this row.
        holder.binding.layout.setOnClickListener {
            onClick(it)
        }
    }

    override fun unbind(holder: ExtraProductHolder) {
        super.unbind(holder)
    }

    /**
     * Epoxy assigns binding in bindView when it creates the view; reading it before that throws.
     */
    inner class ExtraProductHolder : EpoxyHolder() {
        lateinit var binding: CheckboxPriceBinding
        override fun bindView(itemView: View) {
            binding = CheckboxPriceBinding.bind(itemView)
        }
    }
}
