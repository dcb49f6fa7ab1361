/*
 * Binds a ConstraintLayout sign-in screen to typed fields for the title, the description, the
 * sign-in button and the root as contentLayout. bind checks six child ids in a fixed order and
 * throws a NullPointerException naming the first one missing. The Guideline and both ImageViews
 * must exist, though no field holds them. Callers pass an already inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class SignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final MaterialButton signInButton;

  /**
   * guideline, imageLogo and zonizLogoAnim are taken but not stored. contentLayout is the same
   * object as rootView.
   */
  private SignInBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView imageLogo, @NonNull TextView pageDescription, @NonNull TextView pageTitle,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialButton signInButton,
      @NonNull ImageView zonizLogoAnim) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pageDescription = pageDescription;
    this.pageTitle = pageTitle;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // Each break exits with id left at the failed lookup. A layout lacking sign_in_button passes
    // the first four checks, and the message names sign_in_button. A layout lacking several views
    // reports only the first in this order.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a ConstraintLayout throws
      // ClassCastException after four lookups succeed and before sign_in_button is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.zoniz_logo_anim;
      ImageView zonizLogoAnim = ViewBindings.findChildViewById(rootView, id);
      if (zonizLogoAnim == null) {
        break missingId;
      }

      return new SignInBinding((ConstraintLayout) rootView, guideline, imageLogo, pageDescription,
          pageTitle, contentLayout, signInButton, zonizLogoAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
