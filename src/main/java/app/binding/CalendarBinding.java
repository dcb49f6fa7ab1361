/*
 * Binds the fragment_calendar layout to typed fields: a CoordinatorLayout root holding an app bar,
 * a collapsing toolbar, a toolbar, an Epoxy list and an empty-state text. inflate builds the view
 * tree and passes its root to bind. bind looks up each required child by id in a fixed order, then
 * either returns a binding or throws naming the first id not found. The fields are final and set
 * once in the private constructor, so a binding keeps pointing at the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ro.galnevo.discover.albaiulia.R;

public final class CalendarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final EpoxyRecyclerView campaignsCalendar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView emptyCalendarText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * coordinator receives the same cast root as rootView and is not kept. campaignsCalendarEpoxy
   * and collapsingLayout are stored under the field names campaignsCalendar and collapsingToolbar.
   */
  private CalendarBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull EpoxyRecyclerView campaignsCalendarEpoxy,
      @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView textEmptyCalendar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.campaignsCalendar = campaignsCalendarEpoxy;
    this.collapsingToolbar = collapsingLayout;
    this.emptyCalendarText = textEmptyCalendar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of parent. When attachToParent is
    // true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // Any break jumps past the return to the throw, with id still holding the id that was not
    // found. For example, a layout lacking text_empty_calendar passes the first three lookups, and
    // the message names text_empty_calendar.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.campaigns_calendar_epoxy;
      EpoxyRecyclerView campaignsCalendarEpoxy = ViewBindings.findChildViewById(rootView, id);
      if (campaignsCalendarEpoxy == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, before the
      // remaining lookups run.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.text_empty_calendar;
      TextView textEmptyCalendar = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyCalendar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CalendarBinding((CoordinatorLayout) rootView, appbar, campaignsCalendarEpoxy,
          collapsingLayout, coordinator, textEmptyCalendar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
