/*
 * Binds the order_confirm_fragment layout, a ConstraintLayout with a bottom bar, two LoadingButton
 * actions, a recycler and several text views, to typed fields. inflate creates the tree and passes
 * it to bind. bind requires seven child ids in order and throws a NullPointerException naming the
 * first one missing. The content field is the root itself rather than a separate child, so content
 * and getRoot() return the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.LoadingButton;

public final class OrderConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintOrderBottomView;

  /**
   * Same object as rootView: bind casts the root once and passes it for both arguments.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Bound from R.id.group_order; the layout element must be a LoadingButton, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LoadingButton groupOrder;

  @NonNull
  public final TextView numberOfProducts;

  @NonNull
  public final LoadingButton singleOrder;

  @NonNull
  public final EpoxyRecyclerView tableRecycler;

  @NonNull
  public final AppCompatTextView totalPriceTv;

  @NonNull
  public final TextView typeOfPay;

  private OrderConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintOrderBottomView, @NonNull ConstraintLayout content,
      @NonNull LoadingButton groupOrder, @NonNull TextView numberOfProducts,
      @NonNull LinearLayout paymentMessageLayout, @NonNull LoadingButton singleOrder,
      @NonNull EpoxyRecyclerView tableRecycler, @NonNull AppCompatTextView totalPriceTv,
      @NonNull TextView typeOfPay) {
    this.rootView = rootView;
    this.constraintOrderBottomView = constraintOrderBottomView;
    this.content = content;
    this.groupOrder = groupOrder;
    this.numberOfProducts = numberOfProducts;
    this.singleOrder = singleOrder;
    this.tableRecycler = tableRecycler;
    this.totalPriceTv = totalPriceTv;
    this.typeOfPay = typeOfPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root; parent only supplies layout
    // params, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.order_confirm_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so id still holds
    // the failing lookup's resource id at the throw below.
    missingId: {
      id = R.id.constraint_order_bottom_view;
      ConstraintLayout constraintOrderBottomView = ViewBindings.findChildViewById(rootView, id);
      if (constraintOrderBottomView == null) {
        break missingId;
      }

      // The root is cast after constraint_order_bottom_view is found: if that view is missing, its
      // NullPointerException wins; otherwise a root that is not a ConstraintLayout throws
      // ClassCastException here, before any further lookup.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.group_order;
      LoadingButton groupOrder = ViewBindings.findChildViewById(rootView, id);
      if (groupOrder == null) {
        break missingId;
      }

      id = R.id.number_of_products;
      TextView numberOfProducts = ViewBindings.findChildViewById(rootView, id);
      if (numberOfProducts == null) {
        break missingId;
      }

      // payment_message_layout is required: a layout without it fails to bind even though the
      // remaining views exist.
      id = R.id.payment_message_layout;
      LinearLayout paymentMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMessageLayout == null) {
        break missingId;
      }

      id = R.id.single_order;
      LoadingButton singleOrder = ViewBindings.findChildViewById(rootView, id);
      if (singleOrder == null) {
        break missingId;
      }

      id = R.id.table_recycler;
      EpoxyRecyclerView tableRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tableRecycler == null) {
        break missingId;
      }

      id = R.id.total_price_tv;
      AppCompatTextView totalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTv == null) {
        break missingId;
      }

      id = R.id.type_of_pay;
      TextView typeOfPay = ViewBindings.findChildViewById(rootView, id);
      if (typeOfPay == null) {
        break missingId;
      }

      return new OrderConfirmBinding((ConstraintLayout) rootView, constraintOrderBottomView, content,
          groupOrder, numberOfProducts, paymentMessageLayout, singleOrder, tableRecycler,
          totalPriceTv, typeOfPay);
    }
    // getResourceName gives the full name, such as one ending in id/type_of_pay, so the message
    // identifies which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
