/*
 * Binds a view tree that is already inflated, since this class has no inflate method. The tree is
 * rooted at a ConstraintLayout and the binding exposes an item's count text, minus and plus
 * buttons, price, title and details image. bind casts the root, then looks up six children in a
 * fixed order. It stops at the first one missing, and only when all are found does it build the
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.StrikeTextView;

public final class CartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCountTv;

  @NonNull
  public final MaterialButton itemMinusButton;

  @NonNull
  public final MaterialButton itemPlusButton;

  @NonNull
  public final TextView priceTextView;

  /**
   * Must be a StrikeTextView. If the view under product_title is any other type, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final StrikeTextView productTitle;

  /**
   * Declared as an ImageView, so a view under show_details_button of any other type makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final ImageView showDetailsButton;

  private CartItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull TextView itemCountTv, @NonNull MaterialButton itemMinusButton,
      @NonNull MaterialButton itemPlusButton, @NonNull TextView priceTextView,
      @NonNull StrikeTextView productTitle, @NonNull ImageView showDetailsButton) {
    this.rootView = rootView;
    this.itemCountTv = itemCountTv;
    this.itemMinusButton = itemMinusButton;
    this.itemPlusButton = itemPlusButton;
    this.priceTextView = priceTextView;
    this.productTitle = productTitle;
    this.showDetailsButton = showDetailsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a ConstraintLayout fails with
      // ClassCastException at once, and id is never set.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.item_count_tv;
      TextView itemCountTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCountTv == null) {
        break missingId;
      }

      id = R.id.item_minus_button;
      MaterialButton itemMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (itemMinusButton == null) {
        break missingId;
      }

      id = R.id.item_plus_button;
      MaterialButton itemPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (itemPlusButton == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.product_title;
      StrikeTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.show_details_button;
      ImageView showDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsButton == null) {
        break missingId;
      }

      // The first two arguments are the same rootView object.
      return new CartItemBinding((ConstraintLayout) rootView, layout, itemCountTv, itemMinusButton,
          itemPlusButton, priceTextView, productTitle, showDetailsButton);
    }
    // For example, if item_plus_button is absent, the count and minus lookups have passed and id
    // was set to R.id.item_plus_button just before the failed search. The message therefore
    // carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
