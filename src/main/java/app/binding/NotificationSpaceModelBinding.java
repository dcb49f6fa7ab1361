/*
 * Wraps a spacer row with no named children, so binding reduces to checking the root for null and
 * casting it. inflate builds the row unattached and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ro.galnevo.discover.albaiulia.R;

/**
 * Holds the views of notification_space_model, an empty spacer.
 */
public final class NotificationSpaceModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NotificationSpaceModelBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSpaceModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSpaceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate returns the spacer root; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.notification_space_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSpaceModelBinding bind(@NonNull View rootView) {
    // No child lookups exist here, so a null rootView is the only failure caught, thrown with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the root is not a FrameLayout.
    return new NotificationSpaceModelBinding((FrameLayout) rootView);
  }
}
