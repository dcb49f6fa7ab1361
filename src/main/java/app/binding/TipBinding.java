/*
 * Binds a ConstraintLayout row with a label text and a value text; bind builds it from an already
 * inflated view, container is the root itself, and bind throws a NullPointerException naming
 * tip_label or tip_value if either is missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class TipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tipLabel;

  @NonNull
  public final AppCompatTextView tipValue;

  private TipBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView tipLabel, @NonNull AppCompatTextView tipValue) {
    this.rootView = rootView;
    this.container = container;
    this.tipLabel = tipLabel;
    this.tipValue = tipValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when a child is also missing; id is set before every break, so the
      // throw below always has a value.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tip_label;
      TextView tipLabel = ViewBindings.findChildViewById(rootView, id);
      if (tipLabel == null) {
        break missingId;
      }

      id = R.id.tip_value;
      AppCompatTextView tipValue = ViewBindings.findChildViewById(rootView, id);
      if (tipValue == null) {
        break missingId;
      }

      return new TipBinding((ConstraintLayout) rootView, container, tipLabel, tipValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
