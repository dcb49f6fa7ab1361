/*
 * Binds a view tree, already inflated and rooted at a ConstraintLayout, that exposes a place's
 * title, description, address, distance, hours, open status, service texts, background image and
 * logo. bind runs fifteen child lookups in a fixed order and casts the root between the fourteenth
 * and fifteenth. It throws with the name of the first id missing. Only when every step succeeds
 * does the private constructor set the public fields, each once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class RestaurantItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  /**
   * Must be an AppCompatTextView, as must descriptionTextView, dineInText, restaurantTitle and
   * takeawayText. A plain view of another type under any of those ids makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView deliveryText;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final AppCompatTextView dineInText;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final TextView openHoursTextView;

  @NonNull
  public final TextView openStatus;

  @NonNull
  public final ImageView restaurantBackgroundImage;

  /**
   * Declared as a CardView, so the view under restaurant_logo_container must be one.
   */
  @NonNull
  public final CardView restaurantLogoContainer;

  @NonNull
  public final ImageView restaurantLogoImage;

  @NonNull
  public final AppCompatTextView restaurantTitle;

  /**
   * Holds the same object that getRoot returns, because bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatTextView takeawayText;

  /**
   * Of the constraint, gradientView and linear arguments, none is kept in a field. rootLayout is
   * kept as rootContainer.
   */
  private RestaurantItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTextView, @NonNull ConstraintLayout constraint,
      @NonNull AppCompatTextView deliveryText, @NonNull AppCompatTextView descriptionTextView,
      @NonNull AppCompatTextView dineInText, @NonNull TextView distanceTextView,
      @NonNull View gradientView, @NonNull ConstraintLayout linear,
      @NonNull TextView openHoursTextView, @NonNull TextView openStatus,
      @NonNull ImageView restaurantBackgroundImage, @NonNull CardView restaurantLogoContainer,
      @NonNull ImageView restaurantLogoImage, @NonNull AppCompatTextView restaurantTitle,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView takeawayText) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.deliveryText = deliveryText;
    this.descriptionTextView = descriptionTextView;
    this.dineInText = dineInText;
    this.distanceTextView = distanceTextView;
    this.openHoursTextView = openHoursTextView;
    this.openStatus = openStatus;
    this.restaurantBackgroundImage = restaurantBackgroundImage;
    this.restaurantLogoContainer = restaurantLogoContainer;
    this.restaurantLogoImage = restaurantLogoImage;
    this.restaurantTitle = restaurantTitle;
    this.rootContainer = rootLayout;
    this.takeawayText = takeawayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so the message after the block always names the id whose
    // search failed.
    missingId: {
      id = R.id.address_text_view;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.delivery_text;
      AppCompatTextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The id is spelled dineIn_text with mixed case. Resource ids are matched exactly, so
      // renaming it in the layout means renaming it here too.
      id = R.id.dineIn_text;
      AppCompatTextView dineInText = ViewBindings.findChildViewById(rootView, id);
      if (dineInText == null) {
        break missingId;
      }

      id = R.id.distance_text_view;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      // Declared only as a View, so any view type under gradient_view passes.
      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      // The view under linear must be a ConstraintLayout, or the assignment throws
      // ClassCastException.
      id = R.id.linear;
      ConstraintLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.open_hours_text_view;
      TextView openHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (openHoursTextView == null) {
        break missingId;
      }

      id = R.id.open_status;
      TextView openStatus = ViewBindings.findChildViewById(rootView, id);
      if (openStatus == null) {
        break missingId;
      }

      id = R.id.restaurant_background_image;
      ImageView restaurantBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (restaurantBackgroundImage == null) {
        break missingId;
      }

      id = R.id.restaurant_logo_container;
      CardView restaurantLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (restaurantLogoContainer == null) {
        break missingId;
      }

      id = R.id.restaurant_logo_image;
      ImageView restaurantLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (restaurantLogoImage == null) {
        break missingId;
      }

      id = R.id.restaurant_title;
      AppCompatTextView restaurantTitle = ViewBindings.findChildViewById(rootView, id);
      if (restaurantTitle == null) {
        break missingId;
      }

      // The root cast comes after fourteen successful lookups and leaves id unchanged. A root of
      // another type therefore throws ClassCastException here, not the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.takeaway_text;
      AppCompatTextView takeawayText = ViewBindings.findChildViewById(rootView, id);
      if (takeawayText == null) {
        break missingId;
      }

      // The first argument and rootLayout are the same rootView object, so rootContainer and
      // getRoot point to one view.
      return new RestaurantItemBinding((ConstraintLayout) rootView, addressTextView, constraint,
          deliveryText, descriptionTextView, dineInText, distanceTextView, gradientView, linear,
          openHoursTextView, openStatus, restaurantBackgroundImage, restaurantLogoContainer,
          restaurantLogoImage, restaurantTitle, rootLayout, takeawayText);
    }
    // For example, if only takeaway_text is absent, the fourteen earlier lookups and the root cast
    // have passed, id equals R.id.takeaway_text, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
