/*
 * Binds the loyalties screen. inflate builds R.layout.loyalties_fragment, and bind looks up the
 * app bar, collapsing toolbar, list, empty-state text and toolbar inside a CoordinatorLayout root.
 * The login panel is wrapped by LoginPanelBinding.bind rather than kept as a bare View, so its own
 * children are resolved in the same pass. The first missing id stops binding with an exception
 * naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ro.galnevo.discover.albaiulia.R;

public final class LoyaltiesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  /**
   * Nested binding for the login panel; its views are reached through this object rather than
   * through fields of this class.
   */
  @NonNull
  public final LoginPanelBinding logInView;

  @NonNull
  public final RecyclerView loyaltiesCollection;

  @NonNull
  public final TextView noLoyaltyText;

  @NonNull
  public final Toolbar toolbar;

  private LoyaltiesBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull LoginPanelBinding logInView,
      @NonNull RecyclerView loyaltiesCollection, @NonNull TextView noLoyaltyText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsingLayout = collapsingLayout;
    this.logInView = logInView;
    this.loyaltiesCollection = loyaltiesCollection;
    this.noLoyaltyText = noLoyaltyText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without adding the view; it is added
    // below only when asked, and a null parent with attachToParent true throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.loyalties_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltiesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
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
      // Looked up as a plain View and handed to LoginPanelBinding.bind, which resolves the panel's
      // own children; if that call throws, the exception leaves this method before the remaining
      // ids are checked.
      View logInView = ViewBindings.findChildViewById(rootView, id);
      if (logInView == null) {
        break missingId;
      }
      LoginPanelBinding binding_logInView = LoginPanelBinding.bind(logInView);

      id = R.id.loyalties_collection;
      RecyclerView loyaltiesCollection = ViewBindings.findChildViewById(rootView, id);
      if (loyaltiesCollection == null) {
        break missingId;
      }

      id = R.id.textNoLoyalty;
      TextView noLoyaltyText = ViewBindings.findChildViewById(rootView, id);
      if (noLoyaltyText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups and the nested bind succeeded; the root must be a
      // CoordinatorLayout for this cast.
      return new LoyaltiesBinding((CoordinatorLayout) rootView, appbar, collapsingLayout,
          binding_logInView, loyaltiesCollection, noLoyaltyText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
