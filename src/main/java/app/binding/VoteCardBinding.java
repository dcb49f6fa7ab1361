/*
 * Binds a vote card whose root is a CardView containing an image container, an element layout, a
 * vote image, a title and a subtitle. bind takes the root as cardView, then checks five child ids
 * in order. It throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class VoteCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the root: bind casts rootView and passes it twice, so cardView equals
   * getRoot().
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout containerImage;

  @NonNull
  public final LinearLayout element;

  @NonNull
  public final ImageView imageVote;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private VoteCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull FrameLayout containerImage, @NonNull LinearLayout element,
      @NonNull ImageView imageVote, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.containerImage = containerImage;
    this.element = element;
    this.imageVote = imageVote;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.container_image;
      FrameLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.element;
      LinearLayout element = ViewBindings.findChildViewById(rootView, id);
      if (element == null) {
        break missingId;
      }

      id = R.id.image_vote;
      ImageView imageVote = ViewBindings.findChildViewById(rootView, id);
      if (imageVote == null) {
        break missingId;
      }

      // This id uses camelCase while most others use snake_case; the R field name must match the
      // layout id exactly.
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

      return new VoteCardBinding((CardView) rootView, cardView, containerImage, element, imageVote,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
