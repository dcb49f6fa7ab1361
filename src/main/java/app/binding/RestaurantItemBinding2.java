/*
 * Binds a restaurant list item on a ConstraintLayout root: a description, an image, a logo inside
 * a frame, a name, a status and a time. bind looks up eight children in order, stopping at the
 * first missing id and throwing with its resource name. The root cast to ConstraintLayout serves
 * as both root and container. The linear_status layout is required by bind and passed to the
 * constructor but not stored.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.RatioImageView;

public final class RestaurantItemBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatTextView description;

  public final ImageView image;

  public final RatioImageView logo;

  public final ConstraintLayout container;

  public final FrameLayout logoContainer;

  public final AppCompatTextView restaurantName;

  public final TextView status;

  public final TextView time;

  private RestaurantItemBinding2(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView description,
      @NonNull ImageView image,
      @NonNull LinearLayout linearStatus,
      @NonNull RatioImageView logo,
      @NonNull ConstraintLayout container,
      @NonNull FrameLayout logoContainer,
      @NonNull AppCompatTextView restaurantName,
      @NonNull TextView status,
      @NonNull TextView time) {
    this.root = root;
    this.description = description;
    this.image = image;
    this.logo = logo;
    this.container = container;
    this.logoContainer = logoContainer;
    this.restaurantName = restaurantName;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RestaurantItemBinding2 bind(@NonNull View rootView) {
    // Set before every lookup so that a break reports the id that failed.
    int id;
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.linear_status;
      // Required even though no field keeps it, so a layout without linear_status fails to bind.
      LinearLayout linearStatus = ViewBindings.findChildViewById(rootView, R.id.linear_status);
      if (linearStatus == null) {
        break missingId;
      }

      id = R.id.logo;
      RatioImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        break missingId;
      }

      // Cast in the middle of the lookups; a root of the wrong type throws ClassCastException
      // before the remaining ids are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.restaurant_logo_container;
      // The logoContainer field is looked up under restaurant_logo_container.
      FrameLayout logoContainer = ViewBindings.findChildViewById(rootView, R.id.restaurant_logo_container);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.restaurant_name;
      AppCompatTextView restaurantName = ViewBindings.findChildViewById(rootView, R.id.restaurant_name);
      if (restaurantName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, R.id.status);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        break missingId;
      }

      // The same container object is passed as the root and as container, so getRoot and container
      // return one view.
      return new RestaurantItemBinding2(container, description, image, linearStatus, logo, container,
          logoContainer, restaurantName, status, time);
    }
    // Resolves the first missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
