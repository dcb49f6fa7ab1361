/*
 * Binds the cart's contact section (phone, name and an optional delivery address) into three
 * EditTexts that are either editable or read-only, depending on dataModel.editable. Each value is
 * written through setTextKeepingCursor, which detaches that field's TextWatcher while the model
 * writes the text, so the model's own update is not reported as user typing, and then reattaches
 * it. When the model has no address, the address label and field are hidden and the phone row
 * switches to bottom-corner backgrounds so that it closes the group. The item spans the full grid
 * width.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels

import android.content.Context
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.OrderAddressBinding
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.order_address)
abstract class ContactInfoGroup : ViewBindingModel<OrderAddressBinding>() {
    @EpoxyAttribute
    lateinit var dataModel: CartUIItem.ContactInfoGroup

    /**
     * DoNotHash keeps the watchers out of Epoxy's model comparison, so passing a new watcher
     * instance alone does not count as a change that needs a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var phoneWatcher: TextWatcher? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var nameWatcher: TextWatcher? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var addressWatcher: TextWatcher? = null

    override val bindingFunction: (View) -> OrderAddressBinding
        get() = OrderAddressBinding::bind

    override fun bindView(binding: OrderAddressBinding, context: Context) {
        // TYPE_NULL is used for a read-only model, so the field gets no keyboard input type; an
        // editable phone field gets a numeric keyboard, and the name and address fields get text
        // with autocorrect and autocomplete.
        binding.inputPhone.setRawInputType(if (dataModel.editable) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_NULL)
        binding.inputName.setRawInputType(if (dataModel.editable) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE else InputType.TYPE_NULL)
        binding.inputAddress.setRawInputType(if (dataModel.editable) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE else InputType.TYPE_NULL)

        if (dataModel.editable) {
            setTextKeepingCursor(binding.inputPhone, phoneWatcher, dataModel.userPhone)
            setTextKeepingCursor(binding.inputName, nameWatcher, dataModel.userName)
            // The address is written only when it is non-null; otherwise the field keeps its
            // previous text and is hidden further down.
            dataModel.userAddress?.let {
                setTextKeepingCursor(binding.inputAddress, addressWatcher, it)
            }
        } else {
            setTextKeepingCursor(binding.inputPhone, phoneWatcher, dataModel.userPhone)
            setTextKeepingCursor(binding.inputName, nameWatcher, dataModel.userName)
            dataModel.userAddress?.let {
                setTextKeepingCursor(binding.inputAddress, addressWatcher, it)
            }
        }
        // Background pairs differ by layout: without an address the phone row is the last row and
        // takes the bottom corners, and with an address it takes the top-right corner and a flat
        // label colour.
        if (dataModel.userAddress == null) {
            binding.deliveryAddress.visibility = View.GONE
            binding.inputAddress.visibility = View.GONE
            binding.userPhone.setBackgroundResource(R.drawable.round_corners_left_bottom_border)
            binding.inputPhone.setBackgroundResource(R.drawable.round_corners_right_bottom_border)
        } else {
            binding.deliveryAddress.visibility = View.VISIBLE
            binding.inputAddress.visibility = View.VISIBLE
            binding.userPhone.setBackgroundColor(context.resources.getColor(R.color.shop_label_color,null))
            binding.inputPhone.setBackgroundResource(R.drawable.round_corners_right_top_border)
        }
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * Setting text on an EditText fires its registered watchers, so the watcher is removed first
     * to keep the model's write from looping back as an edit event.
     */
    private fun setTextKeepingCursor(text: EditText, watcher: TextWatcher?, s: String) {
        text.removeTextChangedListener(watcher)
        // Text is replaced only when it differs, so a user who typed "07" and gets "07" back from
        // the model keeps the cursor where it was; a different value such as "0712" is written and
        // the cursor moves to the end, position 4.
        text.text.toString().takeIf { it != s }?.let {
            // only set the text if it's different than the current edit text
            text.setText(s, TextView.BufferType.EDITABLE)
            text.setSelection(text.length())
        }
        // Reattaching the watcher afterwards lets later keystrokes reach it again.
        text.addTextChangedListener(watcher)
    }
}
