/*
 * Gathers the four required views of an onboarding page, a content layout, title, description and
 * button, into one object. The inflate overloads create the page and hand it to bind, which either
 * returns an instance with every field set or throws naming the first absent view. getRoot returns
 * the FrameLayout root.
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
 * Holds the views of onboarding_item_notification, the notifications page.
 */
public final class OnboardingItemNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final Button permissionButton;

  /**
   * Called only from bind after all four lookups succeed, so no field is null.
   */
  private OnboardingItemNotificationBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView pageTitle, @NonNull TextView pageDescription, @NonNull Button permissionButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pageTitle = pageTitle;
    this.pageDescription = pageDescription;
    this.permissionButton = permissionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the page root rather than the parent; attaching happens
    // below.
    View root = inflater.inflate(R.layout.onboarding_item_notification, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingItemNotificationBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // If page_title is absent, content_layout passes and the break leaves id equal to
    // R.id.page_title; later views are never searched.
    missingId: {
      id = R.id.content_layout;
      // Searches descendants of rootView only.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.permission_button;
      Button permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new OnboardingItemNotificationBinding((FrameLayout) rootView, contentLayout, pageTitle, pageDescription, permissionButton);
    }
    // Only reached after a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
