/*
 * Binds a small layout with a LinearLayout root holding a restaurant title and a table name, both
 * exposed as fields. bind has no inflate counterpart, so it runs on a view inflated elsewhere. It
 * checks restaurant_title, then table_name, and throws a NullPointerException naming whichever is
 * missing first. If the root is not a LinearLayout it throws ClassCastException instead.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class TableInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView restaurantTitle;

  @NonNull
  public final TextView tableName;

  private TableInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView restaurantTitle,
      @NonNull TextView tableName) {
    this.rootView = rootView;
    this.restaurantTitle = restaurantTitle;
    this.tableName = tableName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.restaurant_title;
      TextView restaurantTitle = ViewBindings.findChildViewById(rootView, id);
      if (restaurantTitle == null) {
        break missingId;
      }

      // Reached only when restaurant_title was found, so if both IDs are absent the message names
      // restaurant_title.
      id = R.id.table_name;
      TextView tableName = ViewBindings.findChildViewById(rootView, id);
      if (tableName == null) {
        break missingId;
      }

      return new TableInfoBinding((LinearLayout) rootView, restaurantTitle, tableName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
