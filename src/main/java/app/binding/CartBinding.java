/*
 * Binds the fragment_cart layout to typed fields: a blocking view, an Epoxy list, and a bottom bar
 * with a product count, a total price and a LoadingButton. inflate builds the tree and hands its
 * root to bind. bind looks up seven required children in a fixed order and, on the first one
 * missing, throws a NullPointerException naming that id. Callers reach the views through public
 * final fields, set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class CartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blockingView;

  @NonNull
  public final EpoxyRecyclerView cartRecycler;

  @NonNull
  public final ConstraintLayout orderBottomView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView numberOfProducts;

  @NonNull
  public final LoadingButton orderButton;

  @NonNull
  public final AppCompatTextView totalPrice;

  /**
   * backgoundImage is required by bind but not kept as a field. constraintOrderBottomView and
   * totalPriceTv are stored as orderBottomView and totalPrice.
   */
  private CartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgoundImage,
      @NonNull View blockingView, @NonNull EpoxyRecyclerView cartRecycler,
      @NonNull ConstraintLayout constraintOrderBottomView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView numberOfProducts, @NonNull LoadingButton orderButton,
      @NonNull AppCompatTextView totalPriceTv) {
    this.rootView = rootView;
    this.blockingView = blockingView;
    this.cartRecycler = cartRecycler;
    this.orderBottomView = constraintOrderBottomView;
    this.contentLayout = contentLayout;
    this.numberOfProducts = numberOfProducts;
    this.orderButton = orderButton;
    this.totalPrice = totalPriceTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the returned view the cart root. Attaching is done by hand
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // Each break leaves the block with id set to the lookup that failed. A layout missing only
    // order_button would pass five lookups and report order_button.
    missingId: {
      // backgound_image is looked up even though no field holds it, so a layout without it still
      // fails to bind.
      id = R.id.backgound_image;
      ImageView backgoundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgoundImage == null) {
        break missingId;
      }

      id = R.id.blocking_view;
      View blockingView = ViewBindings.findChildViewById(rootView, id);
      if (blockingView == null) {
        break missingId;
      }

      id = R.id.cart_recycler;
      EpoxyRecyclerView cartRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cartRecycler == null) {
        break missingId;
      }

      id = R.id.constraint_order_bottom_view;
      ConstraintLayout constraintOrderBottomView = ViewBindings.findChildViewById(rootView, id);
      if (constraintOrderBottomView == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast rather than found, so it never triggers the
      // missing-id error. It throws ClassCastException for any other root type.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.number_of_products;
      TextView numberOfProducts = ViewBindings.findChildViewById(rootView, id);
      if (numberOfProducts == null) {
        break missingId;
      }

      id = R.id.order_button;
      LoadingButton orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.total_price_tv;
      AppCompatTextView totalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTv == null) {
        break missingId;
      }

      return new CartBinding((ConstraintLayout) rootView, backgoundImage, blockingView, cartRecycler,
          constraintOrderBottomView, contentLayout, numberOfProducts, orderButton, totalPriceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
