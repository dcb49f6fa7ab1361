/*
 * Binds home_restaurant_item_filter. inflate builds the layout and passes its FrameLayout root to
 * bind. bind finds the single Chip by id and returns it with the root, or throws a
 * NullPointerException naming filter when the Chip is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;

import ro.galnevo.discover.albaiulia.R;

/**
 * Holds the views of home_restaurant_item_filter, one checkable filter chip.
 */
public final class HomeRestaurantItemFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip filter;

  private HomeRestaurantItemFilterBinding(@NonNull FrameLayout rootView, @NonNull Chip filter) {
    this.rootView = rootView;
    this.filter = filter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRestaurantItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRestaurantItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the chip's wrapper, not parent. addView attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_restaurant_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRestaurantItemFilterBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // With one lookup, a break here always means filter was not found, so id is always R.id.filter
    // at the throw.
    missingId: {
      id = R.id.filter;
      Chip filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new HomeRestaurantItemFilterBinding((FrameLayout) rootView, filter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
