/*
 * Binds one poll option row. bind resolves a card, an image container, vote count and percentage
 * texts, a percentage layout and symbol, a subtitle and a title, all below a LinearLayout root.
 * The root also serves as pollContainer, so getRoot and pollContainer return the same view. Each
 * lookup stores its id first, so a missing view produces an exception naming the first absent id
 * in this order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class PollOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView pollCard;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final TextView optionVotes;

  @NonNull
  public final TextView optionVotesPercent;

  @NonNull
  public final ConstraintLayout percentLayout;

  @NonNull
  public final ImageView percentSymbol;

  /**
   * Same object as rootView; bind takes it from the root rather than by id.
   */
  @NonNull
  public final LinearLayout pollContainer;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private PollOptionBinding(@NonNull LinearLayout rootView, @NonNull CardView pollCard,
      @NonNull FrameLayout imageContainer, @NonNull TextView optionVotes,
      @NonNull TextView optionVotesPercent, @NonNull ConstraintLayout percentLayout,
      @NonNull ImageView percentSymbol, @NonNull LinearLayout pollContainer,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.pollCard = pollCard;
    this.imageContainer = imageContainer;
    this.optionVotes = optionVotes;
    this.optionVotesPercent = optionVotesPercent;
    this.percentLayout = percentLayout;
    this.percentSymbol = percentSymbol;
    this.pollContainer = pollContainer;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_view_poll;
      // findChildViewById skips rootView and searches only its descendants, which is why
      // pollContainer below is taken from the root directly.
      CardView pollCard = ViewBindings.findChildViewById(rootView, id);
      if (pollCard == null) {
        break missingId;
      }

      id = R.id.container_image;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.optionVotes;
      TextView optionVotes = ViewBindings.findChildViewById(rootView, id);
      if (optionVotes == null) {
        break missingId;
      }

      id = R.id.optionVotesPercent;
      TextView optionVotesPercent = ViewBindings.findChildViewById(rootView, id);
      if (optionVotesPercent == null) {
        break missingId;
      }

      id = R.id.percent_layout;
      ConstraintLayout percentLayout = ViewBindings.findChildViewById(rootView, id);
      if (percentLayout == null) {
        break missingId;
      }

      id = R.id.percent_symbol;
      ImageView percentSymbol = ViewBindings.findChildViewById(rootView, id);
      if (percentSymbol == null) {
        break missingId;
      }

      // Cast rather than looked up because the root is not among its own descendants; id is left
      // unchanged, so a non-LinearLayout root throws ClassCastException rather than the
      // missing-view exception.
      LinearLayout pollContainer = (LinearLayout) rootView;

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // pollContainer and the first argument are the same LinearLayout, so both fields refer to
      // one view.
      return new PollOptionBinding((LinearLayout) rootView, pollCard, imageContainer, optionVotes,
          optionVotesPercent, percentLayout, percentSymbol, pollContainer, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
