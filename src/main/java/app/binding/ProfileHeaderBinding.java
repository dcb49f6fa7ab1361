/*
 * Binds a profile header layout and exposes its root, image card, profile image and two text
 * views. Unlike most bindings here, bind casts the root to ConstraintLayout before any lookup and
 * passes that same object twice, so getRoot and buttonProfile return one view. There is no inflate
 * method; callers pass an already inflated view. The guideline, image card, image, subtitle and
 * title are looked up in that order, and the first missing one throws a NullPointerException
 * naming it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not to a separate child, so anything set on it applies to the
   * whole header.
   */
  @NonNull
  public final ConstraintLayout buttonProfile;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageView imageProfile;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * The container parameter fills buttonProfile, and profileImage and subtitle fill imageProfile
   * and subTitle, so parameter and field names differ.
   */
  private ProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Guideline guidelineProfile,
      @NonNull CardView imageContainer, @NonNull ImageView profileImage, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonProfile = container;
    this.imageContainer = imageContainer;
    this.imageProfile = profileImage;
    this.subTitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Because this cast runs first, a root of the wrong type throws ClassCastException before any
    // ID is checked.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.guideline_profile;
      Guideline guidelineProfile = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfile == null) {
        break missingId;
      }

      id = R.id.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_profile;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The ID is spelled R.id.subTitle in camel case, unlike the other IDs here, so the layout
      // must use that exact name.
      id = R.id.subTitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProfileHeaderBinding(container, container, guidelineProfile, imageContainer,
          profileImage, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
