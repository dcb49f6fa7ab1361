/*
 * Binds a ConstraintLayout-rooted layout with six required children, keeping only the button, the
 * two texts and a second reference to the root as public fields. bind checks each id in turn and
 * stops at the first null, so the layout must contain every looked-up view, including those the
 * binding does not expose, or binding fails with a NullPointerException that names the missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class LocationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton locationPermission;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final TextView pageTitle;

  /**
   * Same object as the private root: bind passes the one cast root twice, so this field and
   * getRoot() yield the view given to bind.
   */
  @NonNull
  public final ConstraintLayout rootView2;

  /**
   * The guideline, the logo image and brandLogoAnim are accepted but not stored; bind still
   * requires all three to be found.
   */
  private LocationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView imageLogo,
      @NonNull MaterialButton locationPermission, @NonNull TextView pageDescription,
      @NonNull TextView pageTitle, @NonNull ConstraintLayout rootView2,
      @NonNull ImageView brandLogoAnim) {
    this.rootView = rootView;
    this.locationPermission = locationPermission;
    this.pageDescription = pageDescription;
    this.pageTitle = pageTitle;
    this.rootView2 = rootView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPermissionBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.location_permission;
      MaterialButton locationPermission = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (locationPermission == null) {
        break missingId;
      }

      id = R.id.page_description;
      TextView pageDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // The root is cast here, before the last lookup, so a root of another type throws
      // ClassCastException even when the last id is also missing.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.zoniz_logo_anim;
      ImageView brandLogoAnim = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (brandLogoAnim == null) {
        break missingId;
      }

      return new LocationPermissionBinding((ConstraintLayout) rootView, guideline, imageLogo,
          locationPermission, pageDescription, pageTitle, rootView2, brandLogoAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
