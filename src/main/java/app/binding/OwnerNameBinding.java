/*
 * Wraps a layout rooted at a ConstraintLayout whose single required child is the owner_name text
 * view, exposed as ownerName.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class OwnerNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ownerName;

  private OwnerNameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ownerName) {
    this.rootView = rootView;
    this.ownerName = ownerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnerNameBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed. A missing view throws at once with the
    // resolved name of R.id.owner_name, and a root that is not a ConstraintLayout fails with
    // ClassCastException at the cast below.
    TextView ownerName = ViewBindings.findChildViewById(rootView, R.id.owner_name);
    if (ownerName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.owner_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new OwnerNameBinding((ConstraintLayout) rootView, ownerName);
  }
}
