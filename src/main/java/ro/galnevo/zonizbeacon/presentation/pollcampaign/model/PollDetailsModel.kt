/*
 * Epoxy model for one selectable poll option card, whose attributes are set through the generated
 * subclass. On bind, the card shows the option text and an optional subtitle, then applies
 * selected or unselected colours, tick visibility and elevation. Taps on the card are sent into
 * the shared clickSubject as a PollOptionEvent carrying this model's position. Each subscription
 * is kept in disposables and cleared on unbind, so a recycled view stops reporting for this model.
 */
package ro.galnevo.zonizbeacon.presentation.pollcampaign.model

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.jakewharton.rxbinding4.view.clicks
import app.binding.VoteCardBinding as PollDetailsModelBinding
import app.viewstate.UiEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class PollDetailsModel : ViewBindingModel<PollDetailsModelBinding>() {
  @EpoxyAttribute
  @JvmField var optionText: CharSequence = ""

  /** The option's text; the generated model stores it as optionText. */
  val option: CharSequence
    get() = optionText

  fun isSelected(): Boolean = selected

  @EpoxyAttribute
  var subtitle: CharSequence? = null

  /**
   * Left out of Epoxy's equals and hash, so passing a new subject instance alone does not count as
   * a model change.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  var clickSubject: PublishSubject<UiEvent>? = null

  @EpoxyAttribute
  var position = 0

  @EpoxyAttribute
  var total = 0

  @EpoxyAttribute
  var selected: Boolean = false

  private val disposables = CompositeDisposable()

  override val bindingFunction: (View) -> PollDetailsModelBinding
    get() = PollDetailsModelBinding::bind

  override fun PollDetailsModelBinding.bindViewBinding(context: Context) {
    containerImage.clipToOutline = true
    cardView.clipToOutline = false
    title.text = option
    // A null or blank subtitle hides the line entirely, so it takes no space.
    subTitle.visibility =
      if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
    subTitle.text = subtitle

    // A new subscription is added on every bind; when clickSubject is null, the tap is consumed
    // and nothing is sent.
    val disposable = element.clicks()
      .doOnNext {
        clickSubject?.onNext(UiEvent.PollOptionEvent(position))
      }
      .subscribe()
    disposables += disposable

    title.setTextColor(if (selected) ContextCompat.getColorStateList(context, R.color.white) else ContextCompat.getColorStateList(context, R.color.default_title_color))
    subTitle.setTextColor(if (selected) ContextCompat.getColorStateList(context, R.color.details_subtitle_color_selected) else ContextCompat.getColorStateList(context, R.color.default_subtitle_color))
    element.backgroundTintList = if (selected) ContextCompat.getColorStateList(context, R.color.default_check_color) else ContextCompat.getColorStateList(context, R.color.default_background_check_color)
    imageVote.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    cardView.cardElevation = if (selected) 19F else 0F
  }

  override fun unbind(holder: ViewBindingHolder) {
    super.unbind(holder)
    disposables.clear()
  }

  /**
   * Asks Epoxy to save this view's state when it is recycled and to restore it later.
   */
  override fun shouldSaveViewState(): Boolean = true
}
