/*
 * Binds the restaurant screen layout, whose root is a FrameLayout holding one fragment container,
 * and exposes that root through getRoot. It follows the same path as the other bindings: inflate
 * builds the view tree from activity_restaurant and bind checks that the container ID is present,
 * throwing if it is not. Callers can attach the result to a parent through the three-argument
 * inflate or use the one-argument form for a detached tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class ActivityRestaurantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityRestaurantBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView restaurantContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; attachment, if asked for, is done
    // by the next step.
    View root = inflater.inflate(R.layout.activity_restaurant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestaurantBinding bind(@NonNull View rootView) {
    int id;
    // The container lookup acts as a presence check: if the layout lacks
    // container_restaurant_activity, binding fails with a NullPointerException naming that
    // resource instead of returning an instance.
    missingId: {
      id = R.id.container_restaurant_activity;
      FragmentContainerView restaurantContainer = ViewBindings.findChildViewById(rootView, id);
      if (restaurantContainer == null) {
        break missingId;
      }

      return new ActivityRestaurantBinding((FrameLayout) rootView, restaurantContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
