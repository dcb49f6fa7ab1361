/*
 * Epoxy model for the cancel line at the bottom of the reservation details. bind builds one styled
 * text from a grey info string and a red, underlined cancel label, then turns taps on that view
 * into a SubmitEvent on eventSubject. Both parts use the open_sans_semibold font, and the label's
 * text comes from the string resource id in uiItem.cancel. Click subscriptions are kept in
 * disposables, and nothing is emitted while eventSubject is null.
 */
package reservation.details.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import app.binding.CancelBottomBinding
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import androidx.core.content.res.ResourcesCompat
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState
import ro.galnevo.zonizbeacon.util.view.CustomTypefaceSpan
import app.rx.DisposableUtils
import app.rx.RxViewClicks

abstract class ReservationCancelModel : EpoxyModelWithHolder<ReservationCancelModel.CancelViewHolder>() {

    @set:JvmName("assignUiItem") lateinit var uiItem: ReservationDetailsState.CancelReservation
    var eventSubject: PublishSubject<UiEvent>? = null
    /**
     * The same UnderlineSpan instance is attached to the newly built cancel label on every bind.
     */
    private var underlineSpan = UnderlineSpan()
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun bind(holder: CancelViewHolder) {
        super.bind(holder)

        val context = holder.binding.cancelText.context
        val string = context.resources.getString(R.string.cancel_info_reservation)
        val firstString = SpannableStringBuilder(string)
        // getFont can return null, and the !! turns that into a NullPointerException during bind.
        val font = ResourcesCompat.getFont(context, R.font.open_sans_semibold)!!
        // Both spans cover the whole info string. EXCLUSIVE_INCLUSIVE lets text inserted at its
        // end take on the style, unlike the EXCLUSIVE_EXCLUSIVE spans on the cancel label.
        firstString.setSpan(CustomTypefaceSpan("", font), 0, firstString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        firstString.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(holder.binding.cancelText.resources, R.color.default_subtitle_color, null)), 0, firstString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        val secondString = SpannableStringBuilder(context.getString(uiItem.cancel))
        secondString.setSpan(CustomTypefaceSpan("", font), 0, secondString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        secondString.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(holder.binding.cancelText.resources, R.color.shop_red_color, null)), 0, secondString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        secondString.setSpan(underlineSpan, 0, secondString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // TextUtils.concat keeps the spans of each Spanned part, so the two styles stay separate
        // around the unstyled space.
        holder.binding.cancelText.text = TextUtils.concat(firstString, " ", secondString)

        holder.binding.cancelText.run {
            // Taps anywhere on cancelText count, not only on the red part, and each one goes
            // through throttleFirst with a 500 ms window.
            DisposableUtils.add(disposables, RxViewClicks.clicks(this)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe {
                        emitCancelClick(it)
                    })
        }
    }

    private fun emitCancelClick(unit: Unit) {
        // The event carries no data; the receiver gets only SubmitEvent.
        eventSubject?.onNext(UiEvent.SubmitEvent)
    }

    class CancelViewHolder : EpoxyHolder() {
        lateinit var binding: CancelBottomBinding

        override fun bindView(itemView: View) {
            binding = CancelBottomBinding.bind(itemView)
        }
    }

}
