/*
 * Wraps the empty restaurants list layout, whose FrameLayout root is the only view the code reads.
 * inflate builds restaurant_list_empty and passes the root to bind, which looks up no ids and only
 * casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ro.galnevo.discover.albaiulia.R;

/**
 * Views of the empty restaurants list (layout restaurant_list_empty). Every id must be found or bind throws.
 */
public final class RestaurantListEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RestaurantListEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params even though the view is not attached here. If
    // attachToParent is true, parent must be non-null, or the addView below throws.
    View root = inflater.inflate(R.layout.restaurant_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantListEmptyBinding bind(@NonNull View rootView) {
    {
      // Throws ClassCastException if the root is not a FrameLayout.
      return new RestaurantListEmptyBinding((FrameLayout) rootView);
    }
  }
}
