/*
 * Gives typed access to one weekday row of a schedule: a container plus the day, start-hour and
 * status texts. inflate creates schedule_row_model under an optional parent and delegates to bind.
 * bind looks up the four ids in a fixed order and either returns a binding holding all of them or
 * throws, naming the first id that is absent.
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
 * Views of one weekday row of a schedule (layout schedule_row_model). Every id must be found or bind throws.
 */
public final class ScheduleRowModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView startHour;

  @NonNull
  public final TextView statusText;

  private ScheduleRowModelBinding(@NonNull ConstraintLayout rootView, @NonNull View container, @NonNull TextView dayText, @NonNull TextView startHour, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.container = container;
    this.dayText = dayText;
    this.startHour = startHour;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleRowModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_row_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleRowModelBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run container, day_text, start_hour, status_text. A layout missing both
    // start_hour and status_text reports start_hour, because the search stops at the first null.
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.start_hour;
      TextView startHour = ViewBindings.findChildViewById(rootView, id);
      if (startHour == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every public field of the binding is
      // non-null. The cast requires a ConstraintLayout root.
      return new ScheduleRowModelBinding((ConstraintLayout) rootView, container, dayText, startHour, statusText);
    }
    // getResourceName turns the numeric id that failed into its readable package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
