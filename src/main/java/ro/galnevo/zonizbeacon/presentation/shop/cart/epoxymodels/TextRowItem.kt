/*
 * Shows one line of cart text from a CartUIItem.OwnerDetails, taken from a string resource when
 * one is given and from a plain title otherwise. The row takes the full grid width.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels

import android.annotation.SuppressLint
import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import app.binding.OwnerNameBinding

import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem

@EpoxyModelClass(layout = R.layout.owner_name)
abstract class TextRowItem : EpoxyModelWithHolder<TextRowItem.TextRowItemHolder>() {

    @EpoxyAttribute
    lateinit var uiItem: CartUIItem.OwnerDetails

    @SuppressLint("SetTextI18n")
    override fun bind(holder: TextRowItemHolder) {
        super.bind(holder)
        // The resource wins over the title: the title is used only when titleResource is null, so
        // a row with both shows the resource string.
        holder.binding.ownerName.text = uiItem.titleResource?.let {
            holder.binding.ownerName.context.resources.getString(
                it
            )
        } ?: uiItem.title
    }

    override fun getSpanSize(
        totalSpanCount: Int,
        position: Int,
        itemCount: Int
    ): Int {
        return totalSpanCount
    }

    @SuppressLint("NonConstantResourceId")
    class TextRowItemHolder : EpoxyHolder() {
        lateinit var binding: OwnerNameBinding
        override fun bindView(itemView: View) {
            binding = OwnerNameBinding.bind(itemView)
        }
    }
}
