/*
 * Binds a subtotal row on a ConstraintLayout root with a label and an AppCompatTextView for the
 * amount. bind requires both children, but only the subtotal text is stored. A missing child makes
 * bind throw NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class SubtotalBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatTextView subtotalText;

  private SubtotalBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView subtotalLabel,
      @NonNull AppCompatTextView subtotalText) {
    this.root = root;
    this.subtotalText = subtotalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SubtotalBinding bind(@NonNull View rootView) {
    // Holds the current lookup id so the error names the missing view.
    int id;
    missingId: {
      id = R.id.subtotal_label;
      // Checked only for presence; the constructor does not keep the label.
      TextView subtotalLabel = ViewBindings.findChildViewById(rootView, R.id.subtotal_label);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.subtotal_text_view;
      // The subtotalText field is looked up under subtotal_text_view.
      AppCompatTextView subtotalText = ViewBindings.findChildViewById(rootView, R.id.subtotal_text_view);
      if (subtotalText == null) {
        break missingId;
      }

      return new SubtotalBinding((ConstraintLayout) rootView, subtotalLabel, subtotalText);
    }
    // Resolves the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
