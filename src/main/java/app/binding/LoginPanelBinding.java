/*
 * Binds a login panel whose root ConstraintLayout holds a login button, a progress bar, an
 * anonymous sign-in button and a message text. bind uses the root itself, resolves four children
 * and throws on the first absent id. Several public fields are aliases. The constructor stores one
 * progress bar under progressBar, loadingView and loginProgress, and the root under container and
 * loginContainer. A change made through one name is therefore seen through the others.
 * OrdersBinding builds one of these for its embedded log_in_view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class LoginPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final MaterialButton signInAnonymous;

  @NonNull
  public final TextView loginMessage;

  @NonNull
  public final ContentLoadingProgressBar loadingView;

  @NonNull
  public final ContentLoadingProgressBar loginProgress;

  @NonNull
  public final ConstraintLayout loginContainer;

  /**
   * contentLayout is the root passed a second time, so container and loginContainer both equal
   * getRoot().
   */
  private LoginPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialButton loginButton,
      @NonNull ContentLoadingProgressBar progressBarLogin,
      @NonNull MaterialButton signInAnonymous, @NonNull TextView textNoLogin) {
    this.rootView = rootView;
    this.container = contentLayout;
    this.loginBtn = loginButton;
    this.progressBar = progressBarLogin;
    this.signInAnonymous = signInAnonymous;
    this.loginMessage = textNoLogin;
    // Same object as progressBar, so showing or hiding it through loadingView or loginProgress
    // affects that one view.
    this.loadingView = progressBarLogin;
    this.loginProgress = progressBarLogin;
    this.loginContainer = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-ConstraintLayout root throws
      // ClassCastException at once rather than the missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.login_btn;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.progress_bar_login;
      ContentLoadingProgressBar progressBarLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLogin == null) {
        break missingId;
      }

      id = R.id.sign_in_anonymous;
      MaterialButton signInAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (signInAnonymous == null) {
        break missingId;
      }

      // The R field name must match the layout id exactly, spelling included. An id renamed in the
      // layout stops this line from compiling.
      id = R.id.textNoLogInnn;
      TextView textNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (textNoLogin == null) {
        break missingId;
      }

      return new LoginPanelBinding((ConstraintLayout) rootView, contentLayout, loginButton,
          progressBarLogin, signInAnonymous, textNoLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
