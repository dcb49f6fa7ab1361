/*
 * Binds the fragment_home_expo layout, whose root is a SwipeRefreshLayout, to typed fields for its
 * list, its image and its plain background views. inflate creates the tree and hands it to bind.
 * bind looks up seven child ids in order and builds the object only if all of them exist;
 * otherwise it throws a NullPointerException naming the first missing id. The swipeRefresh field
 * is not a separate child but the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ro.galnevo.discover.albaiulia.R;

public final class HomeExpoFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final EpoxyRecyclerView homeEpoxyExpo;

  @NonNull
  public final ImageView imageExpo;

  /**
   * Same object as rootView and getRoot(), because bind casts the root once and passes it for
   * both.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewBottomGradient;

  @NonNull
  public final View viewWhite;

  private HomeExpoFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Guideline guidelineSecond, @NonNull EpoxyRecyclerView homeEpoxyExpo,
      @NonNull ImageView imageExpo, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull View viewBottom, @NonNull View viewBottomGradient, @NonNull View viewDark,
      @NonNull View viewWhite) {
    this.rootView = rootView;
    this.homeEpoxyExpo = homeEpoxyExpo;
    this.imageExpo = imageExpo;
    this.swipeRefresh = swipeRefresh;
    this.viewBottom = viewBottom;
    this.viewBottomGradient = viewBottomGradient;
    this.viewWhite = viewWhite;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeExpoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root; parent only
    // supplies layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_expo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeExpoFragmentBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so the throw below
    // sees id set to the lookup that failed; for example, if view_dark is absent, id is
    // R.id.view_dark.
    missingId: {
      id = R.id.guideline_second;
      Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
        break missingId;
      }

      id = R.id.home_epoxy_expo;
      EpoxyRecyclerView homeEpoxyExpo = ViewBindings.findChildViewById(rootView, id);
      if (homeEpoxyExpo == null) {
        break missingId;
      }

      id = R.id.image_expo;
      ImageView imageExpo = ViewBindings.findChildViewById(rootView, id);
      if (imageExpo == null) {
        break missingId;
      }

      // The cast sits after the image_expo lookup, so a missing guideline_second, home_epoxy_expo
      // or image_expo is reported first; otherwise a root that is not a SwipeRefreshLayout throws
      // ClassCastException here.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_bottom_gradient;
      View viewBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomGradient == null) {
        break missingId;
      }

      // view_dark is required like the others: without it bind throws even when every other view
      // is found.
      id = R.id.view_dark;
      View viewDark = ViewBindings.findChildViewById(rootView, id);
      if (viewDark == null) {
        break missingId;
      }

      id = R.id.view_white;
      View viewWhite = ViewBindings.findChildViewById(rootView, id);
      if (viewWhite == null) {
        break missingId;
      }

      return new HomeExpoFragmentBinding((SwipeRefreshLayout) rootView, guidelineSecond,
          homeEpoxyExpo, imageExpo, swipeRefresh, viewBottom, viewBottomGradient, viewDark,
          viewWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
