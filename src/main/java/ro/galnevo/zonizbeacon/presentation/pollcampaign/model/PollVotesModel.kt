/*
 * Epoxy model for one line showing a poll's vote total: a localized label, three spaces, then the
 * number. Both parts are drawn in Open Sans bold and the same gray.
 */
package ro.galnevo.zonizbeacon.presentation.pollcampaign.model

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyAttribute
import app.binding.SingleTextBinding as PollTotalVotesModelBinding
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import ro.galnevo.zonizbeacon.util.view.CustomTypefaceSpan

abstract class PollVotesModel : ViewBindingModel<PollTotalVotesModelBinding>() {

  @EpoxyAttribute
  var totalVotes: Int = 0

  override val bindingFunction: (View) -> PollTotalVotesModelBinding
    get() = PollTotalVotesModelBinding::bind

  override fun PollTotalVotesModelBinding.bindViewBinding(context: Context) {
    text.visibility = View.VISIBLE
    val titleText =
      SpannableStringBuilder(context.resources.getString(R.string.number_of_votes))
    // The non-null assertion throws if the font resource cannot be loaded.
    val openSansBold = ResourcesCompat.getFont(context, R.font.open_sans_bold)!!
    // EXCLUSIVE_INCLUSIVE lets text appended at the end inherit the span, while text inserted at
    // the start does not.
    titleText.setSpan(
      CustomTypefaceSpan(
        "",
        openSansBold
      ), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )

    titleText.setSpan(
      ForegroundColorSpan(ResourcesCompat.getColor(text.resources, R.color.gray_poll_total, null)),
      0,
      titleText.length,
      Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    // Formatted with plain toString, so 1250 shows as 1250 with no grouping separators.
    val votes =
      SpannableStringBuilder(totalVotes.toString())
    votes.setSpan(
      CustomTypefaceSpan(
        "",
        openSansBold
      ), 0, votes.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )

    votes.setSpan(
      ForegroundColorSpan(ResourcesCompat.getColor(text.resources, R.color.gray_poll_total, null)),
      0,
      votes.length,
      Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )

    // concat keeps the spans of both parts; the three spaces between them carry no span.
    text.text = TextUtils.concat(
      titleText,
      "   ",
      votes
    )
  }


}
