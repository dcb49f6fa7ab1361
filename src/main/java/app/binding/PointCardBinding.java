/*
 * Binds an already inflated CardView whose children include an ImageView with id image_point and a
 * TextView with id text_details, exposing both along with the card. No inflate method is offered,
 * so the caller supplies the view tree, and a missing child raises NullPointerException naming its
 * id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class PointCardBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * The same object that getRoot returns, since bind passes rootView for both.
   */
  public final CardView cardView;

  public final ImageView pointImage;

  public final TextView detailsText;

  private PointCardBinding(CardView rootView, CardView cardView, ImageView pointImage,
      TextView detailsText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.pointImage = pointImage;
    this.detailsText = detailsText;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static PointCardBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any missing-id check.
      CardView cardView = (CardView) rootView;

      id = R.id.image_point;
      ImageView pointImage = ViewBindings.findChildViewById(rootView, id);
      if (pointImage == null) {
        break missingId;
      }

      id = R.id.text_details;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      return new PointCardBinding((CardView) rootView, cardView, pointImage, detailsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
