/*
 * Binds a login screen layout rooted at a ConstraintLayout that holds three material buttons, a
 * text view, a guideline and a content loading progress bar. inflate builds the view tree from
 * R.layout.fragment_login_facebook and delegates to bind. bind finds six views by id in order and
 * throws a NullPointerException naming the first missing one. Callers that already have an
 * inflated view can call bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class FragmentLoginFacebookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton clickHereBtn;

  @NonNull
  public final MaterialButton facebookFragmentBtn;

  @NonNull
  public final MaterialButton googleFragmentBtn;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * bind passes arguments by position in lookup order; the three MaterialButton parameters share a
   * type, so reordering them in either place would compile and silently swap the buttons.
   */
  private FragmentLoginFacebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton clickHereButton, @NonNull MaterialButton facebookButton,
      @NonNull TextView signInGoogle, @NonNull MaterialButton googleButton,
      @NonNull Guideline guideline, @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.clickHereBtn = clickHereButton;
    this.facebookFragmentBtn = facebookButton;
    this.googleFragmentBtn = googleButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the new
    // root, while inflate still returns the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.fragment_login_facebook, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginFacebookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.click_here_btn;
      MaterialButton clickHereButton = ViewBindings.findChildViewById(rootView, id);
      if (clickHereButton == null) {
        break missingId;
      }

      id = R.id.facebook_fragment_btn;
      MaterialButton facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      // This view and the guideline below are required as well; if either is absent from the
      // layout, bind throws naming its id.
      id = R.id.facebook_textView;
      TextView signInGoogle = ViewBindings.findChildViewById(rootView, id);
      if (signInGoogle == null) {
        break missingId;
      }

      id = R.id.google_fragment_btn;
      MaterialButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.guidelineFB;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The lookup is typed by assignment, so the view under progress_bar must be a
      // ContentLoadingProgressBar or the assignment throws ClassCastException.
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root, whether inflated or passed in, is not a
      // ConstraintLayout.
      return new FragmentLoginFacebookBinding((ConstraintLayout) rootView, clickHereButton,
          facebookButton, signInGoogle, googleButton, guideline, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
