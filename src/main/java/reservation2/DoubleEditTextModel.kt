/*
 * Binds two inputs, nameInput and phoneInput, to firstText and secondText, each with an optional
 * watcher supplied by the caller. bind detaches both watchers, writes the text only where it
 * differs, moves the cursor to the end, and then reattaches the watchers. unbind removes this
 * model's watchers again, so the view stops reporting edits to them once it is unbound.
 */
package reservation2

import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.binding.UserInfoBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass
abstract class DoubleEditTextModel :
    EpoxyModelWithHolder<DoubleEditTextModel.DoubleEditTextHolder>() {

    @EpoxyAttribute
    var firstText: String = ""

    @EpoxyAttribute
    var secondText: String = ""

    @EpoxyAttribute
    var firstWatcher: TextWatcher? = null

    @EpoxyAttribute
    var secondWatcher: TextWatcher? = null

    override fun bind(holder: DoubleEditTextHolder) {
        super.bind(holder)

        // Detach the watchers so restoring the text does not trigger them
        holder.binding.nameInput.removeTextChangedListener(firstWatcher)
        holder.binding.phoneInput.removeTextChangedListener(secondWatcher)

        // Comparing first leaves the text and cursor alone when the view already shows the value;
        // for example, after the user types "Ana" and firstText comes back as "Ana", nothing is
        // reset.
        if (holder.binding.nameInput.text.toString() != firstText) {
            holder.binding.nameInput.setText(firstText, TextView.BufferType.EDITABLE).also {
                // Setting the selection to the length puts the cursor after the last character of
                // the restored text.
                holder.binding.nameInput.setSelection(holder.binding.nameInput.length())
            }
        }

        if (holder.binding.phoneInput.text.toString() != secondText) {
            holder.binding.phoneInput.setText(secondText, TextView.BufferType.EDITABLE).also {
                holder.binding.phoneInput.setSelection(holder.binding.phoneInput.length())
            }
        }

        // The watchers are attached only after the text is set, so writing firstText and
        // secondText never reaches them.
        holder.binding.nameInput.addTextChangedListener(firstWatcher)
        holder.binding.phoneInput.addTextChangedListener(secondWatcher)
    }

    override fun unbind(holder: DoubleEditTextHolder) {
        super.unbind(holder)

        holder.binding.nameInput.removeTextChangedListener(firstWatcher)
        holder.binding.phoneInput.removeTextChangedListener(secondWatcher)
    }

    inner class DoubleEditTextHolder : EpoxyHolder() {
        lateinit var binding: UserInfoBinding

        override fun bindView(itemView: View) {
            binding = UserInfoBinding.bind(itemView)
            // requestInput is clipped to its outline, so its content follows the outline's shape,
            // such as rounded corners.
            binding.requestInput.clipToOutline = true
        }

    }
}
