/*
 * Binds the fragment_orders screen: a CoordinatorLayout root with an app bar, a collapsing
 * toolbar, a toolbar, a swipe-to-refresh container, an orders RecyclerView, a progress bar, an
 * empty-state text and an embedded login panel. inflate creates the tree and calls bind, which
 * checks each id in order. For log_in_view, bind delegates to LoginPanelBinding.bind, so the
 * panel's own children are verified too. The first absent view at either level stops the process
 * with a NullPointerException naming that id. The panel is exposed as a nested binding rather than
 * a raw View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class OrdersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  /**
   * A nested binding, not a view; its getRoot() is the included log_in_view.
   */
  @NonNull
  public final LoginPanelBinding logInView;

  @NonNull
  public final TextView noActiveOrders;

  @NonNull
  public final RecyclerView ordersRecycler;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private OrdersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull LoginPanelBinding logInView, @NonNull TextView noActiveOrders,
      @NonNull RecyclerView ordersRecycler, @NonNull CoordinatorLayout orders,
      @NonNull ContentLoadingProgressBar progress, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsingLayout = collapsingLayout;
    this.logInView = logInView;
    this.noActiveOrders = noActiveOrders;
    this.ordersRecycler = ordersRecycler;
    this.progress = progress;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root, which bind needs, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.log_in_view;
      // Fetched as a plain View because its concrete type is checked inside
      // LoginPanelBinding.bind.
      View logInView = ViewBindings.findChildViewById(rootView, id);
      if (logInView == null) {
        break missingId;
      }
      // Runs before the remaining lookups. A fault inside the panel surfaces as the panel's own
      // exception, or as ClassCastException if its root is not a ConstraintLayout, and the ids
      // below are never checked.
      LoginPanelBinding binding_logInView = LoginPanelBinding.bind(logInView);

      id = R.id.no_active_orders;
      TextView noActiveOrders = ViewBindings.findChildViewById(rootView, id);
      if (noActiveOrders == null) {
        break missingId;
      }

      id = R.id.orders_recycler;
      RecyclerView ordersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ordersRecycler == null) {
        break missingId;
      }

      // This is the root itself, cast again. A non-CoordinatorLayout root throws
      // ClassCastException here, after the five lookups above have already passed.
      CoordinatorLayout orders = (CoordinatorLayout) rootView;

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new OrdersBinding((CoordinatorLayout) rootView, appbar, collapsingLayout,
          binding_logInView, noActiveOrders, ordersRecycler, orders, progress, swipeRefreshLayout,
          toolbar);
    }
    // Only failures in this method reach this point; a missing id inside the login panel is
    // reported by LoginPanelBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
