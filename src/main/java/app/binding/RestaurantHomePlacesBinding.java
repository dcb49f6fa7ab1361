/*
 * Binds one place tile from restaurant_home_places: a ConstraintLayout root with an image, a title
 * and a content view, reusing the campaign_image and campaign_title ids. inflate builds the tile
 * detached, attaches it on request and calls bind. bind finds the three ids in order and throws
 * naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Views of one place tile (layout restaurant_home_places). Every id must be found or bind throws.
 */
public final class RestaurantHomePlacesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView campaignImage;

  @NonNull
  public final TextView campaignTitle;

  /**
   * Held as plain View, so callers who need layout-specific methods must cast it themselves.
   */
  @NonNull
  public final View contentLayout;

  private RestaurantHomePlacesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView campaignImage, @NonNull TextView campaignTitle, @NonNull View contentLayout) {
    this.rootView = rootView;
    this.campaignImage = campaignImage;
    this.campaignTitle = campaignTitle;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantHomePlacesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; addView below attaches the root, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.restaurant_home_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantHomePlacesBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so the message names the view that stopped the search. For
    // example, if content_layout alone is missing, the image and title are found first and the
    // message names content_layout.
    int id;
    missingId: {
      id = R.id.campaign_image;
      ImageView campaignImage = ViewBindings.findChildViewById(rootView, id);
      if (campaignImage == null) {
        break missingId;
      }

      id = R.id.campaign_title;
      TextView campaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignTitle == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new RestaurantHomePlacesBinding((ConstraintLayout) rootView, campaignImage, campaignTitle, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
