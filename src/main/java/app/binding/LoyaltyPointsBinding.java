/*
 * Binds a ConstraintLayout block showing a loyalty text and an info button alongside a point
 * container and two images. bind looks up all five ids in order and returns a binding only when
 * each one is present. Callers reach the text and the button through the public fields. No inflate
 * is offered, so the root comes from a view the caller already built.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class LoyaltyPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView loyaltyText;

  @NonNull
  public final MaterialButton showLoyaltyInfo;

  private LoyaltyPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView loyaltyText, @NonNull FrameLayout pointContainer,
      @NonNull ImageView pointImage, @NonNull ImageView ribbonsImage,
      @NonNull MaterialButton showLoyaltyInfo) {
    this.rootView = rootView;
    this.loyaltyText = loyaltyText;
    this.showLoyaltyInfo = showLoyaltyInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyPointsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loyalty_text;
      // findChildViewById returns a generic type that is cast on assignment, so a view of another
      // class under this id throws ClassCastException instead of the missing-view exception.
      AppCompatTextView loyaltyText = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyText == null) {
        break missingId;
      }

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

      // Looked up last, so when several views are missing the error names an earlier id, not
      // show_loyalty_info.
      id = R.id.show_loyalty_info;
      MaterialButton showLoyaltyInfo = ViewBindings.findChildViewById(rootView, id);
      if (showLoyaltyInfo == null) {
        break missingId;
      }

      // All five views exist; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new LoyaltyPointsBinding((ConstraintLayout) rootView, loyaltyText, pointContainer,
          pointImage, ribbonsImage, showLoyaltyInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
