/*
 * Binds a reservation row inside a ConstraintLayout. bind finds the message, party size, date,
 * name, time and status texts plus a vertical guideline by id. The root is also exposed as
 * rootContainer, so that field and getRoot refer to the same view. A missing view ends binding
 * with an exception naming the first absent id, checked in the order below.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class ReservationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView numberOfPeople;

  @NonNull
  public final TextView reservationDate;

  @NonNull
  public final TextView reservationName;

  @NonNull
  public final TextView reservationTime;

  /**
   * Same object as rootView, set from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView status;

  private ReservationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
      @NonNull TextView numberOfPeople, @NonNull TextView reservationDate,
      @NonNull TextView reservationName, @NonNull TextView reservationTime,
      @NonNull ConstraintLayout container, @NonNull TextView status,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.message = message;
    this.numberOfPeople = numberOfPeople;
    this.reservationDate = reservationDate;
    this.reservationName = reservationName;
    this.reservationTime = reservationTime;
    this.rootContainer = container;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.number_of_people;
      TextView numberOfPeople = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPeople == null) {
        break missingId;
      }

      id = R.id.reservation_date;
      TextView reservationDate = ViewBindings.findChildViewById(rootView, id);
      if (reservationDate == null) {
        break missingId;
      }

      id = R.id.reservation_name;
      TextView reservationName = ViewBindings.findChildViewById(rootView, id);
      if (reservationName == null) {
        break missingId;
      }

      id = R.id.reservation_time;
      TextView reservationTime = ViewBindings.findChildViewById(rootView, id);
      if (reservationTime == null) {
        break missingId;
      }

      // Cast once and used both as the root and as rootContainer; it sits between lookups but
      // leaves id unchanged, so a failed cast throws ClassCastException rather than the
      // missing-view exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      // Guideline is a ConstraintLayout helper view; it must exist under this id or bind fails
      // like any other missing view.
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // container is passed twice: once as the root returned by getRoot and once as rootContainer.
      return new ReservationBinding(container, message, numberOfPeople,
          reservationDate, reservationName, reservationTime, container, status,
          verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
