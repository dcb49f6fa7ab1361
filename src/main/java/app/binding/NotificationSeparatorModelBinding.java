/*
 * Wraps a separator row that has no named children, so binding is only a null check and a cast of
 * the root. inflate builds the row unattached and passes it to bind.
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
 * Holds the views of notification_separator_model, a divider line.
 */
public final class NotificationSeparatorModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NotificationSeparatorModelBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSeparatorModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSeparatorModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate returns the row itself; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.notification_separator_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSeparatorModelBinding bind(@NonNull View rootView) {
    // The only check: a null rootView throws with the message rootView, since no child lookups run
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the root is not a FrameLayout.
    return new NotificationSeparatorModelBinding((FrameLayout) rootView);
  }
}
