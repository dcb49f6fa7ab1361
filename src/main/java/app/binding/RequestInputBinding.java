/*
 * Binds a LinearLayout root holding name and phone input texts, a request_input ConstraintLayout,
 * and user name and phone texts. bind requires all five children, checked in the order input_name,
 * input_phone, request_input, user_name, user_phone. It throws naming the first one absent. Only
 * inputName and inputPhone are exposed as fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class RequestInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so methods of any subclass the layout actually uses need a cast.
   */
  @NonNull
  public final TextView inputName;

  @NonNull
  public final TextView inputPhone;

  private RequestInputBinding(@NonNull LinearLayout rootView, @NonNull TextView inputName,
      @NonNull TextView inputPhone, @NonNull ConstraintLayout requestInput,
      @NonNull TextView userName, @NonNull TextView userPhone) {
    this.rootView = rootView;
    this.inputName = inputName;
    this.inputPhone = inputPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_name;
      TextView inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_phone;
      TextView inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      // request_input, user_name and user_phone must also exist for bind to succeed, and their
      // absence throws like a missing input does.
      id = R.id.request_input;
      ConstraintLayout requestInput = ViewBindings.findChildViewById(rootView, id);
      if (requestInput == null) {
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

      // The cast assumes the root is a LinearLayout, even though a ConstraintLayout sits at
      // request_input below it.
      return new RequestInputBinding((LinearLayout) rootView, inputName, inputPhone, requestInput,
          userName, userPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
