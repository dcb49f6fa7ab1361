/*
 * An Epoxy list item that puts searchText into a text view and, when a subject is attached,
 * reports the shown text as a HeaderChange event. Epoxy calls the holder's bindView before bind,
 * so the binding exists by the time bind uses it.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

import android.view.View
import app.binding.SimpleTextBinding5
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.subjects.PublishSubject

abstract class SearchBoxModel: EpoxyModelWithHolder<SearchBoxModel.SearchBoxHolder>() {

    /**
     * Epoxy uses annotated attributes for model equality, so a new searchText makes Epoxy treat
     * the model as changed and bind it again.
     */
    @EpoxyAttribute()
    var searchText: String = ""

    @EpoxyAttribute
    var textSubject: PublishSubject<UiEvent>? = null

    /**
     * Each bind emits a HeaderChange, even when the text is unchanged. Nothing is emitted
     * while textSubject is null.
     */
    override fun bind(holder: SearchBoxHolder) {
        holder.binding.textView2.setText(searchText)
        if (textSubject != null) {
            textSubject?.onNext(UiEvent.HeaderChange(holder.binding.textView2.text as String))
        }
    }


    inner class SearchBoxHolder : EpoxyHolder() {

        /**
         * lateinit: reading this before bindView has run throws.
         */
        lateinit var binding: SimpleTextBinding5

        override fun bindView(itemView: View) {
            binding = SimpleTextBinding5.bind(itemView)
        }
    }
}
