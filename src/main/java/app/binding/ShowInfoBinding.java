/*
 * Binds a ConstraintLayout holding a single MaterialButton found by R.id.show_info_button. bind
 * returns the binding or throws naming that id, and callers supply an already inflated view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class ShowInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton showInfoButton;

  private ShowInfoBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton showInfoButton) {
    this.rootView = rootView;
    this.showInfoButton = showInfoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.show_info_button;
      // The result is cast to MaterialButton on assignment, so a view of another class under this
      // id throws ClassCastException instead of the missing-view exception.
      MaterialButton showInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (showInfoButton == null) {
        break missingId;
      }

      // The button was found; the root must be a ConstraintLayout for this cast.
      return new ShowInfoBinding((ConstraintLayout) rootView, showInfoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
