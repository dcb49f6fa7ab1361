/*
 * Binds a product row: a ConstraintLayout root holding a comment text and three StrikeTextView
 * fields for title, price and extra. bind checks comment, extra, price and title in that order. It
 * throws a NullPointerException naming the first one absent, so a layout missing several reports
 * only the earliest in that sequence. The caller supplies an already-inflated row view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.StrikeTextView;

public final class ProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain AppCompatTextView, unlike the other three fields, so it has none of StrikeTextView's
   * own methods.
   */
  @NonNull
  public final AppCompatTextView productComment;

  @NonNull
  public final StrikeTextView productExtra;

  @NonNull
  public final StrikeTextView productPrice;

  @NonNull
  public final StrikeTextView productTitle;

  private ProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView productComment, @NonNull StrikeTextView productExtra,
      @NonNull StrikeTextView productPrice, @NonNull StrikeTextView productTitle) {
    this.rootView = rootView;
    this.productComment = productComment;
    this.productExtra = productExtra;
    this.productPrice = productPrice;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order differs from field order: comment, extra, price, then title. For example,
      // with extra and title both absent, the message names product_extra.
      id = R.id.product_comment;
      AppCompatTextView productComment = ViewBindings.findChildViewById(rootView, id);
      if (productComment == null) {
        break missingId;
      }

      id = R.id.product_extra;
      StrikeTextView productExtra = ViewBindings.findChildViewById(rootView, id);
      if (productExtra == null) {
        break missingId;
      }

      id = R.id.product_price;
      StrikeTextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_title;
      StrikeTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type throws ClassCastException instead
      // of the missing-view message.
      return new ProductItemBinding((ConstraintLayout) rootView, productComment, productExtra,
          productPrice, productTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
