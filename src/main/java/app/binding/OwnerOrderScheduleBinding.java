/*
 * Binds a ConstraintLayout root that must contain the owner_order_schedule text view. bind throws
 * a NullPointerException naming that id when the view is absent; otherwise it exposes the text
 * view alongside the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class OwnerOrderScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ownerOrderSchedule;

  private OwnerOrderScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ownerOrderSchedule) {
    this.rootView = rootView;
    this.ownerOrderSchedule = ownerOrderSchedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnerOrderScheduleBinding bind(@NonNull View rootView) {
    // Only one lookup runs, so on failure id is always R.id.owner_order_schedule.
    int id;
    missingId: {
      id = R.id.owner_order_schedule;
      TextView ownerOrderSchedule = ViewBindings.findChildViewById(rootView, id);
      if (ownerOrderSchedule == null) {
        break missingId;
      }

      // The root cast happens only after the child is found, so an absent text view is reported
      // before a wrong root type.
      return new OwnerOrderScheduleBinding((ConstraintLayout) rootView, ownerOrderSchedule);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
