/*
 * Binds the views of the activity_campaign_category layout, whose root is a CoordinatorLayout, to
 * typed fields. Callers either use one of the two inflate methods, which both end in bind, or pass
 * an already inflated root straight to bind. bind checks four children by id and throws a
 * NullPointerException naming the first one that is absent, so a returned binding has every field
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ActivityCampaignCategoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCampaignCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull RecyclerView recycleCategories, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsingLayout = collapsingLayout;
    this.categoriesList = recycleCategories;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false and any attaching is done by the addView below, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_campaign_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCampaignCategoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Leaving this block by break skips the return, so the code after it runs with id still
    // holding the lookup that failed.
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

      id = R.id.recycle_categories;
      RecyclerView recycleCategories = ViewBindings.findChildViewById(rootView, id);
      if (recycleCategories == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all four children have been found. A root
      // of another type throws ClassCastException here rather than a missing-view error.
      return new ActivityCampaignCategoryBinding((CoordinatorLayout) rootView, appbar,
          collapsingLayout, recycleCategories, toolbar);
    }
    // getResourceName yields the full package:type/entry name of the id. For a missing collapsing
    // layout, for example, the name ends in id/collapsing_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
