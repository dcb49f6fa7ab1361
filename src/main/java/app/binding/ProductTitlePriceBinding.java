/*
 * Binds a ConstraintLayout root with a title text, a current price text, an old price view and a
 * product_price_linear LinearLayout. bind looks them up in the order old price, price,
 * LinearLayout, title, and throws a NullPointerException naming the first absent id. Success
 * yields a binding that exposes the title and both price views, but not the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.DiagonalStrikeTextView;

public final class ProductTitlePriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DiagonalStrikeTextView oldProductPrice;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productTitle;

  /**
   * Receives the LinearLayout, but no field holds it. The view must exist for bind to succeed, yet
   * callers cannot reach it through this object.
   */
  private ProductTitlePriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiagonalStrikeTextView oldProductPrice, @NonNull TextView productPrice,
      @NonNull LinearLayout productPriceLinear, @NonNull TextView productTitle) {
    this.rootView = rootView;
    this.oldProductPrice = oldProductPrice;
    this.productPrice = productPrice;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTitlePriceBinding bind(@NonNull View rootView) {
    // Keeps the current lookup's id so the thrown message identifies the missing child. For
    // example, a layout with both prices and the LinearLayout but no title ends with id equal to
    // R.id.product_title.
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

      id = R.id.product_price_linear;
      LinearLayout productPriceLinear = ViewBindings.findChildViewById(rootView, id);
      if (productPriceLinear == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children are found.
      return new ProductTitlePriceBinding((ConstraintLayout) rootView, oldProductPrice,
          productPrice, productPriceLinear, productTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
