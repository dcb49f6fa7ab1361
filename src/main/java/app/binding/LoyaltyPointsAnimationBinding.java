/*
 * Binds the loyalty_points_animation layout, a FrameLayout root holding a text view, a point
 * container, a point image and a ribbons image. inflate builds the tree and hands its root to
 * bind. bind finds the four children by id and throws a NullPointerException naming the first one
 * absent, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class LoyaltyPointsAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView loyaltyText;

  @NonNull
  public final FrameLayout pointContainer;

  @NonNull
  public final ImageView ribbonsImage;

  @NonNull
  public final ImageView pointImage;

  /**
   * The constructor takes pointImage before ribbonsImage, while the fields are declared the other
   * way round. bind passes the images in the parameter order.
   */
  private LoyaltyPointsAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView loyaltyText, @NonNull FrameLayout pointContainer,
      @NonNull ImageView pointImage, @NonNull ImageView ribbonsImage) {
    this.rootView = rootView;
    this.loyaltyText = loyaltyText;
    this.pointContainer = pointContainer;
    this.ribbonsImage = ribbonsImage;
    this.pointImage = pointImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyPointsAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_points_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyPointsAnimationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.loyalty_text;
      AppCompatTextView loyaltyText = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyText == null) {
        break missingId;
      }

      // Each lookup searches the descendants of the root, so a child may sit at any depth as long
      // as its id exists below the root.
      id = R.id.point_container;
      FrameLayout pointContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointContainer == null) {
        break missingId;
      }

      id = R.id.point_image;
      ImageView pointImage = ViewBindings.findChildViewById(rootView, id);
      if (pointImage == null) {
        break missingId;
      }

      id = R.id.ribbons_image;
      ImageView ribbonsImage = ViewBindings.findChildViewById(rootView, id);
      if (ribbonsImage == null) {
        break missingId;
      }

      // The lookups run loyalty text, container, point image, then ribbons image. If both images
      // are missing, the message names point_image.
      return new LoyaltyPointsAnimationBinding((FrameLayout) rootView, loyaltyText, pointContainer,
          pointImage, ribbonsImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
