/*
 * Binds the fragment_login_email layout, a ConstraintLayout with email and password inputs, their
 * two TextInputLayout wrappers, three buttons and a ContentLoadingProgressBar, to typed fields.
 * inflate creates the tree and passes its root to bind. bind requires all eight child ids and
 * fails with a NullPointerException naming the first one that is absent. Only bind builds the
 * object, so every public field is non-null once a caller holds an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.galnevo.discover.albaiulia.R;

public final class LoginEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton createAccount;

  /**
   * Bound from R.id.email; this is the TextInputEditText itself, not the wrapping email_layout.
   */
  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final MaterialButton forgotPassword;

  @NonNull
  public final MaterialButton loginBtn;

  /**
   * Typed as a plain EditText, so the view with id password must be an EditText or a subclass of
   * it; any other type fails at the assignment with ClassCastException.
   */
  @NonNull
  public final EditText password;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * emailInput is stored as email and loginButton as loginBtn; the two TextInputLayout arguments
   * are accepted as well.
   */
  private LoginEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton createAccount, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull MaterialButton forgotPassword,
      @NonNull MaterialButton loginButton, @NonNull EditText password,
      @NonNull TextInputLayout passwordLayout, @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.createAccount = createAccount;
    this.email = emailInput;
    this.forgotPassword = forgotPassword;
    this.loginBtn = loginButton;
    this.password = password;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself; parent only supplies
    // layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_login_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginEmailBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks past the return, so id names the missing view when the throw below
    // runs; for example, a layout without password_layout fails with that name after the six
    // earlier lookups succeed.
    missingId: {
      id = R.id.create_account;
      MaterialButton createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      MaterialButton forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.login_btn;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing view is always reported before
      // a root that is not a ConstraintLayout could throw ClassCastException.
      return new LoginEmailBinding((ConstraintLayout) rootView, createAccount, emailInput,
          emailLayout, forgotPassword, loginButton, password, passwordLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
