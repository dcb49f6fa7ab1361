/*
 * Binds a ConstraintLayout permission screen to typed fields, exposing the title, the description,
 * the permission button and the root as contentLayout. bind checks six child ids in a fixed order
 * and throws a NullPointerException naming the first one not found. The Guideline and the two
 * ImageViews are required by that check, though no field keeps them. Callers pass an already
 * inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class NotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton notificationPermission;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final TextView pageTitle;

  /**
   * guideline, imageLogo and zonizLogoAnim are accepted but not stored. contentLayout is the same
   * object as rootView.
   */
  private NotificationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView imageLogo,
      @NonNull MaterialButton notificationPermission, @NonNull TextView pageDescription,
      @NonNull TextView pageTitle, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView zonizLogoAnim) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.notificationPermission = notificationPermission;
    this.pageDescription = pageDescription;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPermissionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // Each break exits with id set to the last id tried. For example, a layout lacking page_title
    // passes guideline, image_logo, notification_permission and page_description, and the message
    // names page_title.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.notification_permission;
      MaterialButton notificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermission == null) {
        break missingId;
      }

      id = R.id.page_description;
      TextView pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException after the first five checks pass and before zoniz_logo_anim is looked
      // up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.zoniz_logo_anim;
      ImageView zonizLogoAnim = ViewBindings.findChildViewById(rootView, id);
      if (zonizLogoAnim == null) {
        break missingId;
      }

      return new NotificationPermissionBinding((ConstraintLayout) rootView, guideline, imageLogo,
          notificationPermission, pageDescription, pageTitle, contentLayout, zonizLogoAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
