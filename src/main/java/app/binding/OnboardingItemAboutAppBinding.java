/*
 * Collects the five required views of an onboarding page, including two images and a button,
 * behind one object. The inflate overloads create the page and pass it to bind, which returns a
 * full instance or throws naming the first absent view. getRoot hands back the FrameLayout root
 * for a pager or container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Holds the views of onboarding_item_about_app, the first onboarding page.
 */
public final class OnboardingItemAboutAppBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot and equal to the view bind received.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView logoAnimation;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final Button nextStepButton;

  /**
   * Called only from bind after all five lookups succeed, so every field is non-null and fixed.
   */
  private OnboardingItemAboutAppBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull ImageView logoAnimation, @NonNull ImageView imageLogo, @NonNull TextView pageDescription, @NonNull Button nextStepButton) {
    this.rootView = rootView;
    this.container = container;
    this.logoAnimation = logoAnimation;
    this.imageLogo = imageLogo;
    this.pageDescription = pageDescription;
    this.nextStepButton = nextStepButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingItemAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingItemAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the page root, not the parent, reaches bind; attaching happens
    // below when asked.
    View root = inflater.inflate(R.layout.onboarding_item_about_app, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingItemAboutAppBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out with id left at R.id.image_logo, for example, means container and
    // logo_animation were found but image_logo was not.
    missingId: {
      id = R.id.container;
      // findChildViewById searches below rootView, not rootView itself.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.logo_animation;
      ImageView logoAnimation = ViewBindings.findChildViewById(rootView, id);
      if (logoAnimation == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.page_description;
      TextView pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.next_step_button;
      Button nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new OnboardingItemAboutAppBinding((FrameLayout) rootView, container, logoAnimation, imageLogo, pageDescription, nextStepButton);
    }
    // Reached only after a break, so id names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
