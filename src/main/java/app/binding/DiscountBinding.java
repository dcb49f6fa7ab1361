/*
 * Binds a ConstraintLayout holding two TextViews, a label and a value, found by id below the given
 * root. bind returns a complete binding or throws, and with no inflate the caller provides an
 * already built view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class DiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView discountValue;

  private DiscountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView discountText,
      @NonNull TextView discountValue) {
    this.rootView = rootView;
    this.discountText = discountText;
    this.discountValue = discountValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The label is checked before the value, so if both are missing the exception names
      // discount_text_view.
      id = R.id.discount_text_view;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      // Both views were found; the root itself must still be a ConstraintLayout for this cast.
      return new DiscountBinding((ConstraintLayout) rootView, discountText, discountValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
