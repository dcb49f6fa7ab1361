/*
 * Binds one text input to text with an optional watcher. The holder records the watcher it last
 * attached in attachedWatcher, so the next bind removes exactly that one, even when a different
 * model instance bound the view before. The text is written only when it differs, and the watcher
 * is attached only afterwards, so restoring the text does not reach it.
 */
package reservation2

import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.binding.RequestInputBinding2 as RequestInputBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class SingleEditTextModel :
    EpoxyModelWithHolder<SingleEditTextModel.SingleEditTextHolder>() {

    @EpoxyAttribute
    var text: String = ""

    @EpoxyAttribute
    var watcher: TextWatcher? = null

    override fun bind(holder: SingleEditTextHolder) {
        super.bind(holder)

        // Detach the watcher so restoring the text does not trigger it
        holder.binding.input.removeTextChangedListener(holder.attachedWatcher)

        // For example, if the input already shows "table by the window" and text is the same, the
        // cursor and text stay as the user left them.
        if (holder.binding.input.text.toString() != text) {
            holder.binding.input.setText(text, TextView.BufferType.EDITABLE).also {
                holder.binding.input.setSelection(holder.binding.input.length())
            }
        }

        // A null watcher attaches nothing and also sets attachedWatcher to null.
        watcher?.let { holder.binding.input.addTextChangedListener(it) }
        holder.attachedWatcher = watcher
    }

    override fun unbind(holder: SingleEditTextHolder) {
        super.unbind(holder)

        holder.binding.input.removeTextChangedListener(watcher)
    }

    inner class SingleEditTextHolder : EpoxyHolder() {
        lateinit var binding: RequestInputBinding
        /**
         * Holds the watcher most recently attached to this view, whichever model attached it.
         */
        var attachedWatcher: TextWatcher? = null

        override fun bindView(itemView: View) {
            binding = RequestInputBinding.bind(itemView)
        }

    }
}
