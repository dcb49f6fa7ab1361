/*
 * Wraps an already inflated view whose root is a FrameLayout. Before exposing them as fields, it
 * checks that the check image, loading status view and initials text exist beneath that root.
 * Instances come only from bind, so the caller supplies the inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.GroupProgressView;

public final class CheckImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GroupProgressView loadingStatus;

  @NonNull
  public final AppCompatTextView userInitialsText;

  private CheckImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkImage,
      @NonNull GroupProgressView loadingStatus, @NonNull FrameLayout container,
      @NonNull AppCompatTextView userInitialsText) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.loadingStatus = loadingStatus;
    this.container = container;
    this.userInitialsText = userInitialsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckImageBinding bind(@NonNull View rootView) {
    // Updated before each lookup, in the order check_image, loading_status, user_initials_text, so
    // the exception names whichever required id was not found first.
    int id;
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

      // container and the root are the same FrameLayout. A root of another type fails here with
      // ClassCastException, before user_initials_text is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.user_initials_text;
      AppCompatTextView userInitialsText = ViewBindings.findChildViewById(rootView, id);
      if (userInitialsText == null) {
        break missingId;
      }

      return new CheckImageBinding((FrameLayout) rootView, checkImage, loadingStatus, container,
          userInitialsText);
    }
    // Reached only through a break; the message appends the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
