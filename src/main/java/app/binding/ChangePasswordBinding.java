/*
 * Wraps the change-password screen's views in typed references. inflate builds the tree from
 * R.layout.change_password_fragment and passes it to bind. bind looks up the action button, the
 * three password fields and the three layouts around them by id. It either returns a complete
 * binding or throws, so a caller never holds one with a missing view. getRoot returns the same
 * ConstraintLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.LoadingButton;

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton changePasswordButton;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputEditText oldPasswordEditText;

  private ChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton changePasswordButton,
      @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputLayout confirmPasswordEditTextLayout,
      @NonNull TextInputEditText newPasswordEditText,
      @NonNull TextInputLayout newPasswordEditTextLayout,
      @NonNull TextInputEditText oldPasswordEditText,
      @NonNull TextInputLayout oldPasswordEditTextLayout) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.newPasswordEditText = newPasswordEditText;
    this.oldPasswordEditText = oldPasswordEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without adding the view; the add below
    // happens only when asked, and a null parent with attachToParent true throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.change_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflating makes a layout that lacks a required id fail here rather than
    // at first use.
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a null result breaks out with id still naming
    // that view; lookups run in this order, so if confirm_password_editText and
    // new_password_editText were both missing, only confirm_password_editText would be reported.
    missingId: {
      id = R.id.change_password_button;
      // findChildViewById searches the views below rootView, not rootView itself.
      LoadingButton changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.confirm_password_editText;
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirm_password_editText_layout;
      TextInputLayout confirmPasswordEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditTextLayout == null) {
        break missingId;
      }

      id = R.id.new_password_editText;
      TextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.new_password_editText_layout;
      TextInputLayout newPasswordEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditTextLayout == null) {
        break missingId;
      }

      id = R.id.old_password_editText;
      TextInputEditText oldPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEditText == null) {
        break missingId;
      }

      id = R.id.old_password_editText_layout;
      TextInputLayout oldPasswordEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEditTextLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ChangePasswordBinding((ConstraintLayout) rootView, changePasswordButton,
          confirmPasswordEditText, confirmPasswordEditTextLayout, newPasswordEditText,
          newPasswordEditTextLayout, oldPasswordEditText, oldPasswordEditTextLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
