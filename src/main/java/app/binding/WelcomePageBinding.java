/*
 * Binds a ConstraintLayout root that must hold eight children of several types, and exposes four
 * of them plus the root again as rootView2. bind checks the ids one by one and jumps to a shared
 * throw with the first one missing, so every child must be present even when the binding does not
 * keep it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Binding for the welcome page layout. getRoot() returns the root ConstraintLayout that was passed
 * to bind.
 */
public final class WelcomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final MaterialButton nextStep;

  @NonNull
  public final TextView pageDescription;

  /**
   * Same object as the private root and getRoot(); bind fills it from the root cast rather than
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout rootView2;

  /**
   * Holds the last looked-up image, whose id differs from the field name; the other brand image is
   * checked but not kept.
   */
  @NonNull
  public final ImageView brandLogoAnim;

  /**
   * guideline, pageTitle, welcomeMessage and brandLogo are accepted and not stored; bind still
   * requires all of them.
   */
  private WelcomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView imageLogo, @NonNull MaterialButton nextStep,
      @NonNull TextView pageDescription, @NonNull TextView pageTitle,
      @NonNull ConstraintLayout rootView2, @NonNull LinearLayout welcomeMessage,
      @NonNull ImageView brandLogo, @NonNull ImageView brandLogoAnim) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.nextStep = nextStep;
    this.pageDescription = pageDescription;
    this.rootView2 = rootView2;
    this.brandLogoAnim = brandLogoAnim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomePageBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.next_step;
      MaterialButton nextStep = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.page_description;
      TextView pageDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // The root is cast ahead of the last three lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException before welcome_message is checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.welcome_message;
      // welcome_message must be a LinearLayout; another type under that id fails the cast instead
      // of taking the missing-view path.
      LinearLayout welcomeMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      id = R.id.zoniz_logo;
      ImageView brandLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (brandLogo == null) {
        break missingId;
      }

      id = R.id.zoniz_logo_anim;
      ImageView brandLogoAnim = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (brandLogoAnim == null) {
        break missingId;
      }

      return new WelcomePageBinding((ConstraintLayout) rootView, guideline, imageLogo, nextStep,
          pageDescription, pageTitle, rootView2, welcomeMessage, brandLogo, brandLogoAnim);
    }
    // For example, a layout with every view except next_step gets past image_logo, stops with id
    // equal to R.id.next_step, and throws with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
