/*
 * Gathers the four required views of an onboarding page with a title, description and a button
 * into one object. The inflate overloads create the page and pass it to bind, which either returns
 * an instance with every field set or throws naming the first absent view. getRoot returns the
 * FrameLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Holds the views of onboarding_item_location, the location permission page.
 */
public final class OnboardingItemLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final Button locationPermission;

  /**
   * Called only from bind after all four lookups succeed, so no field is null.
   */
  private OnboardingItemLocationBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull TextView pageTitle, @NonNull TextView pageDescription, @NonNull Button locationPermission) {
    this.rootView = rootView;
    this.container = container;
    this.pageTitle = pageTitle;
    this.pageDescription = pageDescription;
    this.locationPermission = locationPermission;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the page root rather than the parent; attaching happens
    // below.
    View root = inflater.inflate(R.layout.onboarding_item_location, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingItemLocationBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // If location_permission is absent, the first three lookups pass and the break leaves id equal
    // to R.id.location_permission.
    missingId: {
      id = R.id.container;
      // Searches descendants of rootView only.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.page_description;
      TextView pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.location_permission;
      Button locationPermission = ViewBindings.findChildViewById(rootView, id);
      if (locationPermission == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new OnboardingItemLocationBinding((FrameLayout) rootView, container, pageTitle, pageDescription, locationPermission);
    }
    // Only reached after a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
