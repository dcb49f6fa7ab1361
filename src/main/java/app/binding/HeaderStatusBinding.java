/*
 * Binds a header with a status text and a header text on a ConstraintLayout root. bind checks the
 * two text children, then takes the root itself as container, so getRoot and container return the
 * same object. If either text is missing, bind throws with its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class HeaderStatusBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView headerStatus;

  public final TextView headerText;

  public final ConstraintLayout container;

  private HeaderStatusBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView headerStatus,
      @NonNull TextView headerText,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.headerStatus = headerStatus;
    this.headerText = headerText;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderStatusBinding bind(@NonNull View rootView) {
    // Remembers which id is being looked up so the error names it.
    int id;
    missingId: {
      id = R.id.header_status;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, R.id.header_status);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, R.id.header_text);
      if (headerText == null) {
        break missingId;
      }

      // The root is cast only after both texts are found, so a wrong root type surfaces as
      // ClassCastException at this point.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new HeaderStatusBinding((ConstraintLayout) rootView, headerStatus, headerText,
          container);
    }
    // Resolves the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
