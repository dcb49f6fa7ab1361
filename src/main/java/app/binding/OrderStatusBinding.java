/*
 * Binds an order status row on a ConstraintLayout root: an icon, a status text, a paid status text
 * and a top separator. bind checks four children in order. The separator view is wrapped by
 * SimpleViewBinding.bind and passed to the constructor, which keeps only the root and the other
 * three views. The first missing id is named in the thrown NullPointerException.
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

public final class OrderStatusBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView icon;

  public final TextView orderStatus;

  public final TextView orderStatusPaid;

  private OrderStatusBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView icon,
      @NonNull TextView orderStatus,
      @NonNull TextView orderStatusPaid,
      @NonNull SimpleViewBinding separator) {
    this.root = root;
    this.icon = icon;
    this.orderStatus = orderStatus;
    this.orderStatusPaid = orderStatusPaid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderStatusBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup for the exception message.
    int id;
    missingId: {
      id = R.id.icon_notification;
      // The icon field is looked up under icon_notification.
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon_notification);
      if (icon == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, R.id.order_status);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.order_status_paid;
      TextView orderStatusPaid = ViewBindings.findChildViewById(rootView, R.id.order_status_paid);
      if (orderStatusPaid == null) {
        break missingId;
      }

      id = R.id.top_separator;
      // Found as a plain View because it is handed to its own binding class on the next step.
      View topSeparator = ViewBindings.findChildViewById(rootView, R.id.top_separator);
      if (topSeparator == null) {
        break missingId;
      }
      // Runs only once topSeparator is known to be non-null; any exception from
      // SimpleViewBinding.bind passes out of this method unchanged.
      SimpleViewBinding separator = SimpleViewBinding.bind(topSeparator);

      return new OrderStatusBinding((ConstraintLayout) rootView, icon, orderStatus, orderStatusPaid,
          separator);
    }
    // Turns the first missing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
