/*
 * Binds home_button. inflate builds the layout and passes its FrameLayout root to bind. bind finds
 * content_card, background_image and message_text in that order and returns them with the root, or
 * throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Holds the views of home_button, a full-width card with an image and a message.
 */
public final class HomeButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView contentCard;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView messageText;

  private HomeButtonBinding(@NonNull FrameLayout rootView, @NonNull CardView contentCard, @NonNull ImageView backgroundImage, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.backgroundImage = backgroundImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so root is the button's own layout. parent, if given, still
    // supplies layout params, and addView attaches the view when asked.
    View root = inflater.inflate(R.layout.home_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeButtonBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id naming it. For example, a missing background_image
    // leaves message_text unsearched and is the view reported.
    missingId: {
      id = R.id.content_card;
      CardView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new HomeButtonBinding((FrameLayout) rootView, contentCard, backgroundImage, messageText);
    }
    // getResourceName gives the package:id/name form of id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
