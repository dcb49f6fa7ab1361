/*
 * Binds a ConstraintLayout root that must contain a ProgressBar with id dialog. The binding
 * exposes only the root, so the ProgressBar lookup serves to reject layouts that lack it.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ProgressBar argument is not stored; only the root is kept.
   */
  private ProgressDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar dialog) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Holds R.id.dialog when the lookup fails, giving the exception its resource name.
    int id;
    missingId: {
      id = R.id.dialog;
      ProgressBar dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      return new ProgressDialogBinding((ConstraintLayout) rootView, dialog);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
