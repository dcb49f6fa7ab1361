/*
 * Binds a ConstraintLayout root that must contain a header_restaurant TextView, yet exposes only
 * the root through getRoot().
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class RestaurantHeaderBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The header view is received but not kept, so the lookup in bind serves only as a presence
   * check.
   */
  private RestaurantHeaderBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerRestaurant) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantHeaderBinding2 bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header_restaurant;
      TextView headerRestaurant = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerRestaurant == null) {
        break missingId;
      }

      // The root cast happens after the header lookup: a missing header throws
      // NullPointerException, while a root of the wrong type throws ClassCastException.
      return new RestaurantHeaderBinding2((ConstraintLayout) rootView, headerRestaurant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
