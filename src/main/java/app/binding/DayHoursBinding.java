/*
 * Binds a row that shows a day, a start hour and a status text inside a ConstraintLayout root.
 * bind checks the three text children by id, and the constructor stores them along with the root.
 * The root is exposed twice, through getRoot and as the public container field. A missing child
 * makes bind throw NullPointerException naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class DayHoursBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView dayText;

  public final ConstraintLayout container;

  public final TextView startHour;

  public final TextView statusText;

  private DayHoursBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView dayText,
      @NonNull ConstraintLayout container,
      @NonNull TextView startHour,
      @NonNull TextView statusText) {
    this.root = root;
    this.dayText = dayText;
    this.container = container;
    this.startHour = startHour;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DayHoursBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can report which id was not found.
    int id;
    missingId: {
      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, R.id.day_text);
      if (dayText == null) {
        break missingId;
      }

      // No lookup is needed here, because container is the root itself cast to ConstraintLayout;
      // it can never be the missing view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.start_hour;
      TextView startHour = ViewBindings.findChildViewById(rootView, R.id.start_hour);
      if (startHour == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
      if (statusText == null) {
        break missingId;
      }

      return new DayHoursBinding((ConstraintLayout) rootView, dayText, container, startHour,
          statusText);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
