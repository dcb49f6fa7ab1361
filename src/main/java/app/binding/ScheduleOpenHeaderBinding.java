/*
 * Gives typed access to the three children of a schedule's open-now header, so callers need no
 * lookups of their own. inflate builds schedule_open_header and passes the root to bind. bind
 * finds container, header_status and header_text in that order and builds the binding only when
 * all three exist.
 */
package app.binding;

import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Views of the open-now header of one schedule (layout schedule_open_header). Every id must be found or bind throws.
 */
public final class ScheduleOpenHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final TextView headerText;

  private ScheduleOpenHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View container, @NonNull TextView headerStatus, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.container = container;
    this.headerStatus = headerStatus;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleOpenHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_open_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleOpenHeaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each null lookup breaks out of this block, and only a full set of views reaches the return
    // inside it. For example, if header_status is missing, the lookup of header_text never runs
    // and the exception names header_status.
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header_status;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new ScheduleOpenHeaderBinding((ConstraintLayout) rootView, container, headerStatus, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time makes a layout that lacks a required id fail at once, instead of later
    // as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
