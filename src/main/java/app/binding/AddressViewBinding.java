/*
 * Binds an address row layout and has no inflate method, so callers must pass an already inflated
 * view to bind. bind finds the two text views and the location image under the root, then uses the
 * root itself as container. As a result container and getRoot return the same ConstraintLayout.
 * Any missing ID stops binding with a NullPointerException naming that ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class AddressViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final ImageView locationImage;

  /**
   * Is the same object as rootView, taken from the cast root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  private AddressViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressText,
      @NonNull TextView addressTextView, @NonNull ImageView locationImage,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.addressTextView = addressTextView;
    this.locationImage = locationImage;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.address_text_view;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.location_image;
      ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      // This cast runs only after all three lookups succeed, so a missing ID is reported before a
      // wrong root type would raise ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new AddressViewBinding((ConstraintLayout) rootView, addressText, addressTextView,
          locationImage, container);
    }
    // id still holds the last ID tried, e.g. R.id.location_image when only the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
