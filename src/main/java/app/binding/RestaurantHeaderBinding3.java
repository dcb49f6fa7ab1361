/*
 * Binds a ConstraintLayout header, holding a title TextView and an ImageButton, exposing the
 * button and the root as contentLayout. bind checks header_restaurant, then showAllRestaurants,
 * and throws a NullPointerException naming the first id it cannot find. Callers pass an already
 * inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class RestaurantHeaderBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageButton showAllRestaurants;

  /**
   * headerRestaurant is required by bind but not stored, so the title view has no field.
   */
  private RestaurantHeaderBinding3(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerRestaurant, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageButton showAllRestaurants) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.showAllRestaurants = showAllRestaurants;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantHeaderBinding3 bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.header_restaurant;
      TextView headerRestaurant = ViewBindings.findChildViewById(rootView, id);
      if (headerRestaurant == null) {
        break missingId;
      }

      // contentLayout is the cast root, the same object as rootView. A root that is not a
      // ConstraintLayout throws ClassCastException here, once header_restaurant has been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.showAllRestaurants;
      ImageButton showAllRestaurants = ViewBindings.findChildViewById(rootView, id);
      if (showAllRestaurants == null) {
        break missingId;
      }

      return new RestaurantHeaderBinding3((ConstraintLayout) rootView, headerRestaurant,
          contentLayout, showAllRestaurants);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
