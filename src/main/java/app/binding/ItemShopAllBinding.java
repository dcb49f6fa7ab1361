/*
 * Binds an order list item layout rooted at a ConstraintLayout. inflate builds
 * R.layout.item_shop_all and hands the root to bind, which resolves seven views by id in a fixed
 * order. Five order text views are exposed as fields for the caller to fill. The order icon and
 * the price label must also exist, or bind throws a NullPointerException naming the first id that
 * failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class ItemShopAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderStatus;

  private ItemShopAllBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconOrder,
      @NonNull TextView orderDate, @NonNull TextView orderName, @NonNull TextView orderNumber,
      @NonNull TextView orderPrice, @NonNull TextView orderStatus, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.orderDate = orderDate;
    this.orderName = orderName;
    this.orderNumber = orderNumber;
    this.orderPrice = orderPrice;
    this.orderStatus = orderStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent, and
    // inflate returns the item root rather than parent.
    View root = inflater.inflate(R.layout.item_shop_all, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopAllBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The block stops at the first failure: if icon_order and order_price are both missing, only
    // icon_order appears in the exception message.
    missingId: {
      id = R.id.icon_order;
      ImageView iconOrder = ViewBindings.findChildViewById(rootView, id);
      if (iconOrder == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_name;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      // price_text is required for bind to succeed just like the exposed fields, so dropping it
      // from the layout breaks binding.
      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The five order TextView arguments are consecutive and share a type, so the compiler will
      // not catch a swapped order here or in the constructor.
      return new ItemShopAllBinding((ConstraintLayout) rootView, iconOrder, orderDate, orderName,
          orderNumber, orderPrice, orderStatus, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
