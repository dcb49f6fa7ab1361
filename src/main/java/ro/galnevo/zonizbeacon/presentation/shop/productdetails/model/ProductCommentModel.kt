/*
 * Epoxy model for an editable comment field: `text` supplies what the field should show, and
 * `textWatcher` receives the user's edits. On bind, the watcher is detached before the text is
 * written and attached again afterwards, so writing the text does not feed back into the watcher.
 * On unbind, the watcher is detached so a recycled view does not keep reporting into it.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.binding.CommentItemBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ro.galnevo.discover.albaiulia.R

@EpoxyModelClass(layout = R.layout.comment_item)
 abstract class ProductCommentModel : EpoxyModelWithHolder<ProductCommentModel.CommentHolder>() {
    @EpoxyAttribute
    var text: String = ""


    /**
     * DoNotHash leaves the watcher out of Epoxy's change detection, so passing a new watcher
     * instance alone does not count as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var textWatcher: TextWatcher? = null


    override fun bind(holder: CommentHolder) {
        super.bind(holder)
        holder.binding.commentEditText.apply {
            removeTextChangedListener(textWatcher)
            // The text is rewritten only when it differs; if the field already shows "abc" and
            // `text` is "abc", the caret stays where the user left it.
            if (text.toString() != this@ProductCommentModel.text) {
                setText(this@ProductCommentModel.text, TextView.BufferType.EDITABLE)
                // After a real rewrite, the caret goes to the end of the new text.
                setSelection(length())
            }
            addTextChangedListener(textWatcher)
        }
    }

    override fun unbind(holder: CommentHolder) {
        super.unbind(holder);
        holder.binding.commentEditText.removeTextChangedListener(textWatcher)
    }

    inner class CommentHolder : EpoxyHolder() {
        lateinit var binding: CommentItemBinding

        override fun bindView(itemView: View) {
            binding = CommentItemBinding.bind(itemView)
        }
    }
}
