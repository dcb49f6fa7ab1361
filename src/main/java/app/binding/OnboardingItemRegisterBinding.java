/*
 * Gathers the four required views of an onboarding page, a content layout, title, description and
 * sign-in button, into one object. The inflate overloads build the page and hand it to bind, which
 * returns a complete instance or throws naming the first absent view. getRoot returns the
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
 * Holds the views of onboarding_item_register, the sign-in page.
 */
public final class OnboardingItemRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final Button signInButton;

  /**
   * Called only from bind after all four lookups succeed, so no field is null.
   */
  private OnboardingItemRegisterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView pageTitle, @NonNull TextView pageDescription, @NonNull Button signInButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pageTitle = pageTitle;
    this.pageDescription = pageDescription;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingItemRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingItemRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the page root rather than the parent; attaching happens
    // below.
    View root = inflater.inflate(R.layout.onboarding_item_register, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingItemRegisterBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // If sign_in_button is absent, the first three lookups pass and the break leaves id equal to
    // R.id.sign_in_button.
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

      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new OnboardingItemRegisterBinding((FrameLayout) rootView, contentLayout, pageTitle, pageDescription, signInButton);
    }
    // Only reached after a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
