/*
 * Binds a FrameLayout root that holds one required Chip with id filter. Only bind builds it, from
 * an already inflated view, and bind throws a NullPointerException naming the id when the chip is
 * absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import ro.galnevo.discover.albaiulia.R;

public final class FilterChipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip filter;

  /**
   * rootView and rootLayout are both the bound root, since bind passes the same cast view for
   * each.
   */
  private FilterChipBinding(@NonNull FrameLayout rootView, @NonNull Chip filter,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.filter = filter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterChipBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, report it by its resource name.
    int id;
    missingId: {
      id = R.id.filter;
      Chip filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      // The cast comes after the chip lookup, so a missing chip is reported before a wrong root
      // type could raise ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new FilterChipBinding((FrameLayout) rootView, filter, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
