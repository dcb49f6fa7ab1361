/*
 * Binds a map screen whose root FrameLayout also serves as the frame field. inflate builds the
 * tree and hands it to bind. bind checks the two child views in a fixed order and throws with the
 * name of the first id it cannot find. The fields are set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class ActivityMapViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MaterialButton startDirectionsButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMapViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull MaterialButton startDirectionsButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.frame = frame;
    this.startDirectionsButton = startDirectionsButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand ties attachment to attachToParent alone. Passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // frame is the root itself, so this step neither searches nor updates id. A root that is not
      // a FrameLayout throws ClassCastException here.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.start_directions_button;
      MaterialButton startDirectionsButton = ViewBindings.findChildViewById(rootView, id);
      if (startDirectionsButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMapViewBinding((FrameLayout) rootView, frame, startDirectionsButton,
          toolbar);
    }
    // id still holds the failed lookup. For example, if only the toolbar is absent, it equals
    // R.id.toolbar, and getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
