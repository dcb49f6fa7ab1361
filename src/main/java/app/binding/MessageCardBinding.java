/*
 * Binds a CardView message card, holding a background image and a text view, to typed fields. bind
 * looks up background_image, then message_textView, and throws a NullPointerException naming the
 * first absent id. Otherwise the binding exposes both children plus the card itself as
 * contentCard.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class MessageCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final CardView contentCard;

  @NonNull
  public final TextView messageTextview;

  private MessageCardBinding(@NonNull CardView rootView, @NonNull ImageView backgroundImage,
      @NonNull CardView contentCard, @NonNull TextView messageTextview) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contentCard = contentCard;
    this.messageTextview = messageTextview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // When break exits, id keeps the failing lookup, so the exception message names exactly that
    // view. A card lacking message_textView passes the image lookup first.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // contentCard is the cast root, the same object rootView holds, so it adds no lookup. A root
      // that is not a CardView fails here with ClassCastException.
      CardView contentCard = (CardView) rootView;

      id = R.id.message_textView;
      TextView messageTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageTextview == null) {
        break missingId;
      }

      return new MessageCardBinding((CardView) rootView, backgroundImage, contentCard,
          messageTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
