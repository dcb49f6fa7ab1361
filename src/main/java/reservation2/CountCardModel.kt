/*
 * Renders one numbered card in a list, showing count as its text and swapping background and text
 * colours when selected is true. A click on the card's root view sends a
 * ReservationGuestChangeEvent carrying count through eventSubject, so whoever owns that subject
 * learns which number was picked.
 */
package reservation2

import android.view.View
import app.binding.CardTextBinding
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import com.jakewharton.rxbinding4.view.clicks

@EpoxyModelClass
abstract class CountCardModel : EpoxyModelWithHolder<CountCardModel.CountCardHolder>() {

    @EpoxyAttribute
    var count: Int = 0

    @EpoxyAttribute
    open var selected: Boolean = false

    /**
     * Not marked as an attribute, so assigning it alone does not count as a change to the model;
     * while it is null, clicks emit nothing.
     */
    var eventSubject: PublishSubject<UiEvent>? = null

    override fun bind(holder: CountCardHolder) {
        val context = holder.binding.root.context

        holder.binding.textView.text = count.toString()

        // The click stream is subscribed anew on every bind, and each click is handed to
        // onCardClick.
        holder.binding.root.clicks()
            .doOnNext(this::onCardClick)
            .subscribe()

        // The colours swap as a pair: selected gives a shop_title_color card with white text,
        // unselected gives a white card with shop_title_color text.
        holder.binding.cardView.setCardBackgroundColor(
            androidx.core.content.ContextCompat.getColor(
                context,
                if (selected) R.color.shop_title_color else R.color.white
            )
        )

        holder.binding.textView.setTextColor(
            context.getColor(
                if (selected) R.color.white else R.color.shop_title_color
            )
        )
    }

    /**
     * The Unit from the click is ignored; only count is sent.
     */
    private fun onCardClick(unit: Unit) {
        eventSubject?.onNext(UiEvent.ReservationGuestChangeEvent(count))
    }

    inner class CountCardHolder : EpoxyHolder() {
        lateinit var binding: CardTextBinding

        override fun bindView(itemView: View) {
            binding = CardTextBinding.bind(itemView)
        }
    }
}
