/*
 * Binds a reservation status row showing a user's name, initials, status text and image, a
 * progress view and a background view. bind is the only entry point. It looks up eight IDs under
 * the given root in order and returns a binding holding six of them plus the root. The separator
 * and the initials container must exist for binding to succeed, yet neither gets a field. The
 * first absent ID stops binding with a NullPointerException built from that ID's resource name.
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

public final class ReservationStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  /**
   * GroupProgressView is a project view type, found under R.id.loading_status.
   */
  @NonNull
  public final GroupProgressView loadingStatus;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Only the text inside the initials container is exposed; the FrameLayout around it is reachable
   * only through getRoot or this view's parent.
   */
  @NonNull
  public final AppCompatTextView userInitialsText;

  @NonNull
  public final TextView userName;

  private ReservationStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull GroupProgressView loadingStatus,
      @NonNull View separator, @NonNull ImageView statusImage, @NonNull AppCompatTextView statusText,
      @NonNull FrameLayout userInitialsContainer, @NonNull AppCompatTextView userInitialsText,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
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
  public static ReservationStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so the error path knows which one failed; if only
    // status_text is absent, the first four lookups succeed and id is R.id.status_text at the
    // break.
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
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
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast to ConstraintLayout only after all eight lookups pass; another root type
      // throws ClassCastException here.
      return new ReservationStatusBinding((ConstraintLayout) rootView, backgroundView, loadingStatus,
          separator, statusImage, statusText, userInitialsContainer, userInitialsText, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
