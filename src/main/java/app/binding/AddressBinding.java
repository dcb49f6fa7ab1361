/*
 * Holds typed references to a layout whose root is a ConstraintLayout with a text view and a
 * material button. The static bind looks up both views by id under the given root and passes them
 * to the private constructor, so a binding is only ever built once both views were found. If a
 * view is missing, bind throws a NullPointerException that names the missing id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class AddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressMessage;

  @NonNull
  public final MaterialButton addressText;

  private AddressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressMessage,
      @NonNull MaterialButton addressText) {
    this.rootView = rootView;
    this.addressMessage = addressMessage;
    this.addressText = addressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup jumps past the return to the shared error path, with id still holding the
    // id that failed; if address_message is missing, address_text is never checked.
    missingId: {
      id = R.id.address_message;
      TextView addressMessage = ViewBindings.findChildViewById(rootView, id);
      if (addressMessage == null) {
        break missingId;
      }

      id = R.id.address_text;
      MaterialButton addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout, even when both
      // children exist.
      return new AddressBinding((ConstraintLayout) rootView, addressMessage, addressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
