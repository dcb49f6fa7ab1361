/*
 * Binds a layout whose ConstraintLayout root holds a background view, confirm and go-to-menu
 * buttons, a loading status view, a separator, a status image and text, a user initials container
 * and text, and a user name. bind looks up these ten children in that order and throws a
 * NullPointerException naming the first missing one. Otherwise it passes all of them to the
 * constructor. The binding keeps eight of them as fields; the separator and the initials container
 * are required but not exposed.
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

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.GroupProgressView;

public final class StatusDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton goToMenuButton;

  @NonNull
  public final GroupProgressView loadingStatus;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final AppCompatTextView userInitialsText;

  @NonNull
  public final TextView userName;

  /**
   * Ten children plus the root arrive here; the separator and userInitialsContainer parameters are
   * not assigned to any field.
   */
  private StatusDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton goToMenuButton,
      @NonNull GroupProgressView loadingStatus, @NonNull View separator,
      @NonNull ImageView statusImage, @NonNull TextView statusText,
      @NonNull FrameLayout userInitialsContainer, @NonNull AppCompatTextView userInitialsText,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.confirmButton = confirmButton;
    this.goToMenuButton = goToMenuButton;
    this.loadingStatus = loadingStatus;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.userInitialsText = userInitialsText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusDialogBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id first, so after a break it names the failing view. For example, if
    // everything through status_text is present but user_initials_container is not, the message
    // ends in that id's resource name.
    int id;
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.go_to_menu_button;
      MaterialButton goToMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (goToMenuButton == null) {
        break missingId;
      }

      id = R.id.loading_status;
      GroupProgressView loadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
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

      // The root is cast here, after all ten lookups, so absent children are reported before a
      // wrong root type.
      return new StatusDialogBinding((ConstraintLayout) rootView, backgroundView, confirmButton,
          goToMenuButton, loadingStatus, separator, statusImage, statusText, userInitialsContainer,
          userInitialsText, userName);
    }
    // Built only when a break skipped the return above.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
