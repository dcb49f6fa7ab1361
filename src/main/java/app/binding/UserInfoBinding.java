/*
 * Binds a form section rooted at a LinearLayout with name and phone inputs and a nested
 * ConstraintLayout under request_input. bind resolves six ids in order and builds the binding only
 * when all exist, keeping the two EditTexts and the nested layout as fields. The separator and the
 * two label text views are required too. The first missing id is named in the thrown
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class UserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText phoneInput;

  /**
   * The nested layout is exposed as a plain ConstraintLayout, so views inside it must be reached
   * through their own lookup or binding.
   */
  @NonNull
  public final ConstraintLayout requestInput;

  private UserInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText nameInput,
      @NonNull EditText phoneInput, @NonNull ConstraintLayout requestInput,
      @NonNull View separator, @NonNull TextView userName, @NonNull TextView userPhone) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.requestInput = requestInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order fixes the reported id: if input_name and user_phone are both missing, the
      // message names input_name.
      id = R.id.input_name;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.input_phone;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.request_input;
      ConstraintLayout requestInput = ViewBindings.findChildViewById(rootView, id);
      if (requestInput == null) {
        break missingId;
      }

      // The separator and the two labels below are required only for presence; a missing one makes
      // bind throw just as a missing input would.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. nameInput and phoneInput
      // share a type, so the compiler does not check their order in this call.
      return new UserInfoBinding((LinearLayout) rootView, nameInput, phoneInput, requestInput,
          separator, userName, userPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
