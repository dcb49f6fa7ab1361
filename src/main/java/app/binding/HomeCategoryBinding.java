/*
 * Binds home_category. inflate builds the layout and passes its LinearLayout root to bind. bind
 * finds the card, content and notification views under that root and returns them together with
 * it, or throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Holds the views of home_category, a category tile with its new-campaigns badge; layout is the root.
 */
public final class HomeCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final CardView categoryBackground;

  @NonNull
  public final TextView categoryContent;

  @NonNull
  public final TextView categoryNotification;

  private HomeCategoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull CardView categoryBackground, @NonNull TextView categoryContent, @NonNull TextView categoryNotification) {
    this.rootView = rootView;
    this.layout = layout;
    this.categoryBackground = categoryBackground;
    this.categoryContent = categoryContent;
    this.categoryNotification = categoryNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the tile itself. addView attaches
    // it to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.home_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCategoryBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Leaving this block by break skips the return and reaches the throw, with id on the failed
    // lookup.
    missingId: {
      // The root is taken by cast rather than by id lookup. The cast runs before any lookup, so a
      // root of another type throws ClassCastException before a missing id could be reported.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.category_background;
      CardView categoryBackground = ViewBindings.findChildViewById(rootView, id);
      if (categoryBackground == null) {
        break missingId;
      }

      id = R.id.category_content;
      TextView categoryContent = ViewBindings.findChildViewById(rootView, id);
      if (categoryContent == null) {
        break missingId;
      }

      // category_notification is searched last, so it is reported only when the other two views
      // exist.
      id = R.id.category_notification;
      TextView categoryNotification = ViewBindings.findChildViewById(rootView, id);
      if (categoryNotification == null) {
        break missingId;
      }

      // rootView and layout are the same object, passed twice.
      return new HomeCategoryBinding((LinearLayout) rootView, layout, categoryBackground, categoryContent, categoryNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
