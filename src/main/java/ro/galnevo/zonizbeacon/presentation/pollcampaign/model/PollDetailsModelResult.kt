/*
 * Epoxy model for a poll option in the results view. It shows a title, an optional subtitle, a
 * vote value and a percentage label. Colours, the percent icon and the card elevation all follow
 * the single selected flag. The container's margins are changed only when margins is given.
 */
package ro.galnevo.zonizbeacon.presentation.pollcampaign.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyAttribute
import app.binding.PollOptionBinding as PollDetailsModelResultsBinding
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class PollDetailsModelResult : ViewBindingModel<PollDetailsModelResultsBinding>() {
  @EpoxyAttribute
  @JvmField var optionText: CharSequence = ""

  /** The option's text; the generated model stores it as optionText. */
  val option: CharSequence
    get() = optionText

  fun isSelected(): Boolean = selected

  @EpoxyAttribute
  var subtitle: CharSequence ? = null

  /**
   * Shown as given in optionVotes; null leaves that text empty.
   */
  @EpoxyAttribute
  var value: String ? = null

  @EpoxyAttribute
  var selected: Boolean = false

  /**
   * Dimension resource ids in setMargins order: left, top, right, bottom. Each id is resolved to
   * pixels and truncated by toInt, and at least four entries are needed.
   */
  @EpoxyAttribute
  var margins: Array<Int> ? = null

  /**
   * Text for the percentage field, set as is with no formatting here.
   */
  @EpoxyAttribute
  var label = ""

  override val bindingFunction: (View) -> PollDetailsModelResultsBinding
    get() = PollDetailsModelResultsBinding::bind

  override fun PollDetailsModelResultsBinding.bindViewBinding(context: Context) {
    imageContainer.clipToOutline = true
    title.text = option
    subTitle.visibility =
      if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
    subTitle.text = subtitle
    optionVotesPercent.text = label
    optionVotes.text = value
    // When margins is null the layout params are left unchanged, so a recycled view keeps whatever
    // margins it had before.
    margins?.let {
      val params = pollContainer.layoutParams as ViewGroup.MarginLayoutParams
      params.setMargins(context.resources.getDimension(it[0]).toInt(),
                        context.resources.getDimension(it[1]).toInt(), context.resources.getDimension(it[2]).toInt(),
                        context.resources.getDimension(it[3]).toInt())
      // The params object is changed in place, so requestLayout is needed for the new margins to
      // take effect.
      pollContainer.requestLayout()
    }

    optionVotes.setTextColor(if (selected) ContextCompat.getColorStateList(context, R.color.poll_selected_item_color) else ContextCompat.getColorStateList(context, R.color.poll_deselected_item_color))
    optionVotesPercent.setTextColor(if (selected) ContextCompat.getColorStateList(context, R.color.white) else ContextCompat.getColorStateList(context, R.color.default_title_color))
    percentLayout.setBackgroundResource(if (selected)  R.color.poll_selected_item_color else   R.color.white)
    title.setTextColor(if (selected) ContextCompat.getColorStateList(context, R.color.poll_selected_item_color) else ContextCompat.getColorStateList(context, R.color.default_title_color))
    subTitle.setTextColor(if (selected) ContextCompat.getColorStateList(context, R.color.details_subtitle_color_selected) else ContextCompat.getColorStateList(context, R.color.default_subtitle_color))
    percentSymbol.setImageDrawable(if (selected) ResourcesCompat.getDrawable(context.resources, R.drawable.ic_percent_selected, null) else ResourcesCompat.getDrawable(context.resources, R.drawable.ic_percent_gray, null) )
    pollCard.cardElevation = if (selected) 22F else 0F
  }
}
