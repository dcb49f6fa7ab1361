/*
 * Binds an edit dialog: a title, a description, an editable text field and cancel and ok buttons
 * on a ConstraintLayout root. bind requires seven children, including a guideline and an image
 * that are checked and passed to the constructor but not stored, so their absence still makes
 * binding fail. The container field is the root itself. Lookups stop at the first missing id, and
 * bind then throws with that resource name.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class EditDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final MaterialButton ok;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout container;

  private EditDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton cancel,
      @NonNull TextView descriptionText, @NonNull EditText editText,
      @NonNull Guideline guidelineProfile, @NonNull ImageView image, @NonNull MaterialButton ok,
      @NonNull TextView title, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.descriptionText = descriptionText;
    this.editText = editText;
    this.ok = ok;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDialogBinding bind(@NonNull View rootView) {
    // Records the current lookup id for the error message after a break.
    int id;
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The description view is found under description_text_text; renaming that id in the layout
      // alone makes bind throw.
      id = R.id.description_text_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Checked only for presence; no field keeps the guideline.
      id = R.id.guideline_profile;
      Guideline guidelineProfile = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfile == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ok;
      MaterialButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The title field is looked up under title_text, not title.
      id = R.id.title_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Taken after all lookups succeed, so container and getRoot return the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new EditDialogBinding((ConstraintLayout) rootView, cancel, descriptionText, editText,
          guidelineProfile, image, ok, title, container);
    }
    // Resolves the id that broke out of the block into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
