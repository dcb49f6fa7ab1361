/*
 * Binds a product item rooted in a ConstraintLayout and exposes that root again as
 * productContainer, together with a discount text and a product image. Only bind exists, so the
 * item is inflated elsewhere. bind checks the top and bottom gradient views as well as the two
 * exposed children, and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class ProductItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout productContainer;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final ImageView productImage;

  /**
   * When built by bind, rootView and productContainer are the same object.
   */
  private ProductItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull View viewBottomGradient, @NonNull ConstraintLayout productContainer,
      @NonNull TextView discountTextView, @NonNull ImageView productImage,
      @NonNull View viewTopGradient) {
    this.rootView = rootView;
    this.productContainer = productContainer;
    this.discountTextView = discountTextView;
    this.productImage = productImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.bottom_gradient;
      View viewBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomGradient == null) {
        break missingId;
      }

      // The root is cast after the bottom gradient lookup, so a missing bottom gradient is
      // reported even when the root has the wrong type. Otherwise a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout productContainer = (ConstraintLayout) rootView;

      id = R.id.discount_text_view;
      TextView discountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      // The top gradient is checked last, so its absence is reported only when the other three
      // children exist.
      id = R.id.top_gradient;
      View viewTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewTopGradient == null) {
        break missingId;
      }

      return new ProductItemBinding2(productContainer, viewBottomGradient, productContainer,
          discountTextView, productImage, viewTopGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
