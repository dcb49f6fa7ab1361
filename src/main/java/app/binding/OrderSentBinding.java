/*
 * Binds a view tree, already inflated and rooted at a ConstraintLayout, that exposes an hour text,
 * a total-items text and a message. bind looks up the three children in a fixed order and throws
 * with the name of the first one missing. It casts the root only at the end.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class OrderSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupHour;

  @NonNull
  public final TextView groupTotalItems;

  /**
   * Must be an AppCompatTextView; a view of any other type under order_sent_message makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView orderSentMessage;

  private OrderSentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView groupHour,
      @NonNull TextView groupTotalItems, @NonNull AppCompatTextView orderSentMessage) {
    this.rootView = rootView;
    this.groupHour = groupHour;
    this.groupTotalItems = groupTotalItems;
    this.orderSentMessage = orderSentMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_hour;
      TextView groupHour = ViewBindings.findChildViewById(rootView, id);
      if (groupHour == null) {
        break missingId;
      }

      id = R.id.group_total_items;
      TextView groupTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (groupTotalItems == null) {
        break missingId;
      }

      id = R.id.order_sent_message;
      AppCompatTextView orderSentMessage = ViewBindings.findChildViewById(rootView, id);
      if (orderSentMessage == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type throws ClassCastException only
      // after all three lookups have succeeded.
      return new OrderSentBinding((ConstraintLayout) rootView, groupHour, groupTotalItems,
          orderSentMessage);
    }
    // For example, if group_total_items is missing, id was set to that id just before the failed
    // search, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
