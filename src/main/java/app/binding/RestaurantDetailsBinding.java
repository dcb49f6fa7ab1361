/*
 * Binds a restaurant details panel in a ConstraintLayout. bind looks up a background view, two
 * label and value text pairs, a distance text and a status text by id. The constructor stores
 * these under names that differ from the ids: delivery_text becomes primaryLabel, delivery_time
 * primaryValue, pickup secondaryValue, pickup_text secondaryLabel and status_place status. Callers
 * reach each view through these field names, not the layout ids.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class RestaurantDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView primaryValue;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView secondaryValue;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final TextView status;

  private RestaurantDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
      @NonNull TextView deliveryText, @NonNull TextView deliveryTime, @NonNull TextView distance,
      @NonNull TextView pickup, @NonNull TextView pickupText, @NonNull TextView statusPlace) {
    this.rootView = rootView;
    // The delivery pair fills the primary fields and the pickup pair the secondary ones; in the
    // secondary pair the value parameter comes before the label parameter.
    this.primaryLabel = deliveryText;
    this.primaryValue = deliveryTime;
    this.distance = distance;
    this.secondaryValue = pickup;
    this.secondaryLabel = pickupText;
    this.status = statusPlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.background_view_restaurant_details;
      // Plain View type, so any view class with this id passes the lookup.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.delivery_text;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.delivery_time;
      TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.pickup;
      TextView pickup = ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }

      id = R.id.pickup_text;
      TextView pickupText = ViewBindings.findChildViewById(rootView, id);
      if (pickupText == null) {
        break missingId;
      }

      id = R.id.status_place;
      TextView statusPlace = ViewBindings.findChildViewById(rootView, id);
      if (statusPlace == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order rather
      // than the field order.
      return new RestaurantDetailsBinding((ConstraintLayout) rootView, backgroundView, deliveryText,
          deliveryTime, distance, pickup, pickupText, statusPlace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
