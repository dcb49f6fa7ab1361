/*
 * Binds header_restaurant. inflate builds the layout and hands its FrameLayout root to bind. bind
 * finds content_layout and show_all_button under it and returns both with the root, or throws a
 * NullPointerException. content_layout is searched first, so it is the one reported when both are
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Holds the views of header_restaurant, the places header with its "show all" button.
 */
public final class HeaderRestaurantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView showAllButton;

  private HeaderRestaurantBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView showAllButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.showAllButton = showAllButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the header itself. addView attaches
    // it only when attachToParent is true.
    View root = inflater.inflate(R.layout.header_restaurant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRestaurantBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves this block with id on the failed lookup and goes straight to the throw, never
    // reaching the constructor.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.show_all_button;
      TextView showAllButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllButton == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new HeaderRestaurantBinding((FrameLayout) rootView, contentLayout, showAllButton);
    }
    // getResourceName turns the int id back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
