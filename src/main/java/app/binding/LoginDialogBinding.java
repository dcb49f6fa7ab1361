/*
 * Binds the login_dialog_fragment layout: a ConstraintLayout root with a login button, a negative
 * button, a title and a logo image. inflate builds the tree, optionally attaches it and calls
 * bind. bind requires all four children and throws naming the first one missing. Only the two
 * buttons are exposed as fields, so callers reach the dialog's actions through loginButton and
 * negativeButton.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialButton negativeButton;

  private LoginDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton loginButton, @NonNull MaterialButton negativeButton,
      @NonNull TextView titleTextView, @NonNull ImageView zonizLogoView) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is nullable here, unlike the other inflate methods. A null parent works only with
   * attachToParent false, because attaching calls parent.addView.
   */
  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, the root's layout_ attributes have no container to resolve against, so
    // they are not applied.
    View root = inflater.inflate(R.layout.login_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id name login_btn also appears in the login panel binding. Each lookup searches only
      // beneath the rootView it is given.
      id = R.id.login_btn;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.negative_button;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // The title and logo are required: their absence throws just as a missing button does.
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.zoniz_logo_view;
      ImageView zonizLogoView = ViewBindings.findChildViewById(rootView, id);
      if (zonizLogoView == null) {
        break missingId;
      }

      return new LoginDialogBinding((ConstraintLayout) rootView, loginButton, negativeButton,
          titleTextView, zonizLogoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
