/*
 * Wraps header_near_by, a layout with no child views to look up. inflate builds it, and bind only
 * checks the root for null and casts it to FrameLayout.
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
 * Holds the views of header_near_by, the title row above the nearby campaigns.
 */
public final class HeaderNearByBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HeaderNearByBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderNearByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the header's own root, then added to parent only
    // on request.
    View root = inflater.inflate(R.layout.header_near_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderNearByBinding bind(@NonNull View rootView) {
    // Casting null to FrameLayout would succeed, so this check is what stops a binding with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HeaderNearByBinding((FrameLayout) rootView);
  }
}
