/*
 * Wraps the inflated reservation screen so callers reach its login panel, fragment container,
 * schedule button and toolbar as typed fields instead of repeated view lookups. Callers either use
 * one of the two inflate overloads, which end in bind, or call bind on a view they already hold.
 * bind looks up each required ID in a fixed order and throws as soon as one is missing. A
 * successfully built instance therefore has every public field filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class ActivityReservationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding rather than a raw view: bind wraps the found view with
   * LoginPanelBinding.bind, so the panel's own children are reached through this object.
   */
  @NonNull
  public final LoginPanelBinding logInView;

  @NonNull
  public final FragmentContainerView reservationFragmentContainer;

  @NonNull
  public final MaterialButton showScheduleButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReservationBinding(@NonNull FrameLayout rootView,
      @NonNull LoginPanelBinding logInView,
      @NonNull FragmentContainerView reservationFragmentContainer,
      @NonNull MaterialButton showScheduleButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.logInView = logInView;
    this.reservationFragmentContainer = reservationFragmentContainer;
    this.showScheduleButton = showScheduleButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so inflate returns the
    // layout's own root rather than the parent; parent still supplies layout params. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID being looked up; for example, if only the toolbar is absent, id equals
    // R.id.toolbar when the break runs.
    missingId: {
      id = R.id.log_in_view;
      View logInView = ViewBindings.findChildViewById(rootView, id);
      if (logInView == null) {
        break missingId;
      }
      LoginPanelBinding binding_logInView = LoginPanelBinding.bind(logInView);

      id = R.id.reservation_fragment_container;
      FragmentContainerView reservationFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (reservationFragmentContainer == null) {
        break missingId;
      }

      id = R.id.show_schedule_button;
      MaterialButton showScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (showScheduleButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here, after all four lookups have passed.
      return new ActivityReservationBinding((FrameLayout) rootView, binding_logInView,
          reservationFragmentContainer, showScheduleButton, toolbar);
    }
    // Converts the numeric ID into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
