/*
 * Binds the views of an error dialog layout rooted in a ConstraintLayout: two buttons, an edit
 * field, an image and three text views. Only bind is offered, so the dialog's view must be
 * inflated elsewhere. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first one missing. The root is returned by getRoot and is also
 * passed in as the dialog root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class ErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter names follow the layout ids while the fields carry other names. cancel becomes
   * cancelButton, imageError becomes errorImage, ok becomes okButton, subtitle becomes
   * subtitleText, textError becomes errorText and title becomes titleText.
   */
  private ErrorDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton cancel,
      @NonNull ConstraintLayout customDialogRoot, @NonNull EditText editText,
      @NonNull ImageView imageError, @NonNull MaterialButton ok, @NonNull TextView subtitle,
      @NonNull TextView textError, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancel;
    this.editText = editText;
    this.errorImage = imageError;
    this.okButton = ok;
    this.subtitleText = subtitle;
    this.errorText = textError;
    this.titleText = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root is cast right after the cancel button is found. If the cancel button is missing,
      // the NullPointerException is thrown whatever the root type. Otherwise a root that is not a
      // ConstraintLayout throws ClassCastException on this line.
      ConstraintLayout customDialogRoot = (ConstraintLayout) rootView;

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.image_error;
      ImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.ok;
      MaterialButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // customDialogRoot is passed twice, once as the stored root and once as the dialog-root
      // argument.
      return new ErrorDialogBinding(customDialogRoot, cancel, customDialogRoot, editText,
          imageError, ok, subtitle, textError, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
