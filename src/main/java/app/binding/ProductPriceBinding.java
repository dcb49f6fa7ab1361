/*
 * Binds a ConstraintLayout root holding an old price view of type DiagonalStrikeTextView and a
 * current price TextView. bind requires both children, checking old_product_price first, and
 * exposes them as fields. Callers pass an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.DiagonalStrikeTextView;

public final class ProductPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DiagonalStrikeTextView oldProductPrice;

  @NonNull
  public final TextView productPrice;

  private ProductPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiagonalStrikeTextView oldProductPrice, @NonNull TextView productPrice) {
    this.rootView = rootView;
    this.oldProductPrice = oldProductPrice;
    this.productPrice = productPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPriceBinding bind(@NonNull View rootView) {
    // Records which lookup is running. If old_product_price is found but product_price is not, id
    // is R.id.product_price when the message is built.
    int id;
    missingId: {
      id = R.id.old_product_price;
      DiagonalStrikeTextView oldProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldProductPrice == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      // The cast follows both lookups, so missing children are reported ahead of a wrong root
      // type.
      return new ProductPriceBinding((ConstraintLayout) rootView, oldProductPrice, productPrice);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
