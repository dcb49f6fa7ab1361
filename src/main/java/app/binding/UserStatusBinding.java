/*
 * Binds a user status row with a check image, a progress view, the user's initials inside a
 * container, and the user's name, all kept in public fields. bind is the only factory; it looks up
 * five IDs under the supplied root and builds the binding only when all are found. Several IDs
 * match those the reservation status binding looks up, but each lookup searches only beneath the
 * given root, so the two rows do not conflict. The first missing ID throws a NullPointerException
 * carrying its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.GroupProgressView;

public final class UserStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final GroupProgressView loadingStatus;

  /**
   * Unlike the reservation status binding, this one keeps the initials container as a field.
   */
  @NonNull
  public final FrameLayout userInitialsContainer;

  @NonNull
  public final AppCompatTextView userInitialsText;

  @NonNull
  public final TextView userName;

  private UserStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkImage,
      @NonNull GroupProgressView loadingStatus, @NonNull FrameLayout userInitialsContainer,
      @NonNull AppCompatTextView userInitialsText, @NonNull TextView userName) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.loadingStatus = loadingStatus;
    this.userInitialsContainer = userInitialsContainer;
    this.userInitialsText = userInitialsText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserStatusBinding bind(@NonNull View rootView) {
    int id;
    // check_image is tried first, so a row missing both it and user_name reports check_image.
    missingId: {
      id = R.id.check_image;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.loading_status;
      GroupProgressView loadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      id = R.id.user_initials_container;
      FrameLayout userInitialsContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInitialsContainer == null) {
        break missingId;
      }

      id = R.id.user_initials_text;
      AppCompatTextView userInitialsText = ViewBindings.findChildViewById(rootView, id);
      if (userInitialsText == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups pass; another root type
      // throws ClassCastException here.
      return new UserStatusBinding((ConstraintLayout) rootView, checkImage, loadingStatus,
          userInitialsContainer, userInitialsText, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
