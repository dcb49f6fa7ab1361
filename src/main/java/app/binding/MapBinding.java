/*
 * Wraps an inflated map layout so callers reach its nine required child views through typed final
 * fields instead of repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind, or a caller passes an existing tree straight to bind. bind resolves every child before the
 * private constructor runs, so an instance never holds a missing view. The root comes back from
 * getRoot as a CoordinatorLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.obtebex.naviginesdk.LocationView;

import ro.galnevo.discover.albaiulia.R;

/**
 * Views of R.layout.map, the indoor map screen: the map itself, the top bar with the search
 * toolbar and found venues, and the bottom sheet with the venue details.
 */
public final class MapBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LocationView locationView;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView venuesList;

  @NonNull
  public final View collapsedOverlay;

  @NonNull
  public final LinearLayout bottomSheetView;

  @NonNull
  public final TextView venueNameText;

  @NonNull
  public final MaterialButton directionsBtn;

  @NonNull
  public final EpoxyRecyclerView categoriesCarousel;

  /**
   * Only bind calls this, after every child lookup has succeeded, so all fields are set once and
   * never change.
   */
  private MapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LocationView locationView,
      @NonNull LinearLayout topBar,
      @NonNull Toolbar toolbar,
      @NonNull RecyclerView venuesList,
      @NonNull View collapsedOverlay,
      @NonNull LinearLayout bottomSheetView,
      @NonNull TextView venueNameText,
      @NonNull MaterialButton directionsBtn,
      @NonNull EpoxyRecyclerView categoriesCarousel) {
    this.rootView = rootView;
    this.locationView = locationView;
    this.topBar = topBar;
    this.toolbar = toolbar;
    this.venuesList = venuesList;
    this.collapsedOverlay = collapsedOverlay;
    this.bottomSheetView = bottomSheetView;
    this.venueNameText = venueNameText;
    this.directionsBtn = directionsBtn;
    this.categoriesCarousel = categoriesCarousel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: with true the inflater would return the parent
    // instead of the layout root, and bind would then search the wrong tree. Layout params are
    // still generated from parent when it is non-null.
    View root = inflater.inflate(R.layout.map, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break it names exactly the view that was
    // absent.
    int id;
    // Each lookup breaks out of this labelled block on null; only when all nine are found does the
    // return inside it run. For example, if top_bar is missing, id still equals R.id.top_bar when
    // control reaches the code after the block.
    missingId: {
      id = R.id.location_view;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      LocationView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.venues_list;
      RecyclerView venuesList = ViewBindings.findChildViewById(rootView, id);
      if (venuesList == null) {
        break missingId;
      }

      id = R.id.collapsed_overlay;
      View collapsedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (collapsedOverlay == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_view;
      LinearLayout bottomSheetView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetView == null) {
        break missingId;
      }

      id = R.id.venue_name_text;
      TextView venueNameText = ViewBindings.findChildViewById(rootView, id);
      if (venueNameText == null) {
        break missingId;
      }

      id = R.id.directions_btn;
      MaterialButton directionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (directionsBtn == null) {
        break missingId;
      }

      id = R.id.categories_carousel;
      EpoxyRecyclerView categoriesCarousel = ViewBindings.findChildViewById(rootView, id);
      if (categoriesCarousel == null) {
        break missingId;
      }

      // The root is cast, not looked up; a layout whose root is not a CoordinatorLayout fails here
      // with a ClassCastException.
      return new MapBinding((CoordinatorLayout) rootView, locationView, topBar, toolbar, venuesList, collapsedOverlay, bottomSheetView, venueNameText, directionsBtn, categoriesCarousel);
    }
    // Reached only after a break; the resource name turns the numeric ID into a readable one for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
