/*
 * Binds the restaurants list screen, whose root is a CoordinatorLayout containing an app bar with
 * a collapsing toolbar, a search area and an Epoxy list. inflate builds the tree from
 * restaurants_fragment and passes it to bind, which checks nine IDs and also casts the root midway
 * through. The result exposes the search field, its close button, the collapsing layout, the
 * toolbar, the list and a text view for an empty result. The app bar, search layout and search
 * logo are required but not stored. A missing ID throws a NullPointerException naming it, and a
 * root that is not a CoordinatorLayout throws ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class RestaurantsFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton closeSearchButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final TextView noRestaurantsFound;

  @NonNull
  public final EpoxyRecyclerView restaurantsRecycler;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * restaurantsFragmentRoot is the same object as rootView, passed twice by bind.
   */
  private RestaurantsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton closeSearchButton,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull TextView noRestaurantsFound,
      @NonNull EpoxyRecyclerView restaurantsRecycler,
      @NonNull CoordinatorLayout restaurantsFragmentRoot, @NonNull EditText searchEditText,
      @NonNull ConstraintLayout searchLayout, @NonNull MaterialButton searchLogo,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.closeSearchButton = closeSearchButton;
    this.collapsingLayout = collapsingLayout;
    this.noRestaurantsFound = noRestaurantsFound;
    this.restaurantsRecycler = restaurantsRecycler;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; when attachToParent is true, parent must
    // be non-null for the next step.
    View root = inflater.inflate(R.layout.restaurants_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.close_search_button;
      MaterialButton closeSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (closeSearchButton == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.no_restaurants_found;
      TextView noRestaurantsFound = ViewBindings.findChildViewById(rootView, id);
      if (noRestaurantsFound == null) {
        break missingId;
      }

      id = R.id.restaurants_recycler;
      EpoxyRecyclerView restaurantsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsRecycler == null) {
        break missingId;
      }

      // The root is taken by casting rather than by an ID lookup, since findChildViewById searches
      // only below rootView. Because the cast sits here, a wrong root type is reported only after
      // appbar through restaurants_recycler were all found.
      CoordinatorLayout restaurantsFragmentRoot = (CoordinatorLayout) rootView;

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_logo;
      MaterialButton searchLogo = ViewBindings.findChildViewById(rootView, id);
      if (searchLogo == null) {
        break missingId;
      }

      // The toolbar ID is shared by several layouts, but the lookup searches only beneath this
      // root, so it finds this screen's toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new RestaurantsFragmentBinding((CoordinatorLayout) rootView, appbar, closeSearchButton,
          collapsingLayout, noRestaurantsFound, restaurantsRecycler, restaurantsFragmentRoot,
          searchEditText, searchLayout, searchLogo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
