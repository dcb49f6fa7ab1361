/*
 * Builds and binds the guided tours screen: a CoordinatorLayout root with an Epoxy recycler, a
 * frame, a nested scroll view, a toolbar and a plain view. The two inflate overloads create the
 * view tree from the guided_tours layout and hand it to bind. bind checks five children by id and
 * throws on the first one missing. Only the recycler, frame and toolbar are kept as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ro.galnevo.discover.albaiulia.R;

public final class GuidedToursBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EpoxyRecyclerView recycler;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final Toolbar toolbar;

  private GuidedToursBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EpoxyRecyclerView recycler, @NonNull FrameLayout frame,
      @NonNull NestedScrollView nested, @NonNull Toolbar toolbar, @NonNull View viewWhite) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.frame = frame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedToursBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root view gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidedToursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent is still used to build the
    // root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.guided_tours, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added as the parent's last
    // child before its children are bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedToursBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The recycler field is looked up under epoxy_guided.
      id = R.id.epoxy_guided;
      EpoxyRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The nested scroll view and the plain view below are required by bind but not stored in
      // fields.
      id = R.id.nested;
      NestedScrollView nested = ViewBindings.findChildViewById(rootView, id);
      if (nested == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_white;
      View viewWhite = ViewBindings.findChildViewById(rootView, id);
      if (viewWhite == null) {
        break missingId;
      }

      return new GuidedToursBinding((CoordinatorLayout) rootView, recycler, frame, nested, toolbar,
          viewWhite);
    }
    // Turns the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
