/*
 * Binds a LinearLayout holding a delivery message and a total text. bind looks up both children in
 * order and passes them with the root to the private constructor. If either is missing, the
 * exception names the first id that was not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class DeliveryTotalBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView deliveryMessage;

  public final TextView total;

  private DeliveryTotalBinding(
      @NonNull LinearLayout root,
      @NonNull TextView deliveryMessage,
      @NonNull TextView total) {
    this.root = root;
    this.deliveryMessage = deliveryMessage;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeliveryTotalBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw below reports the right view.
    int id;
    missingId: {
      id = R.id.delivery_message;
      TextView deliveryMessage = ViewBindings.findChildViewById(rootView, R.id.delivery_message);
      if (deliveryMessage == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, R.id.total);
      if (total == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new DeliveryTotalBinding((LinearLayout) rootView, deliveryMessage, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
