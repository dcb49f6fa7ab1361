/*
 * Binds the shop_product_details layout to typed fields: an Epoxy list, an add-option button, and
 * an item-count TextView with minus and plus ImageButtons. inflate builds the tree and passes its
 * root to bind. bind looks up six required children in order and throws a NullPointerException
 * naming the first one absent. bottom_view is checked, but only the five controls and the root are
 * kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class ProductDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addOptionButton;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final ImageButton minusButton;

  @NonNull
  public final ImageButton plusButton;

  @NonNull
  public final EpoxyRecyclerView productDetailsList;

  /**
   * bottomView and constraintLayout2 are accepted but not stored. productDetailsRecyclerview
   * becomes the field productDetailsList.
   */
  private ProductDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addOptionButton, @NonNull View bottomView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull TextView itemCount,
      @NonNull ImageButton minusButton, @NonNull ImageButton plusButton,
      @NonNull EpoxyRecyclerView productDetailsRecyclerview) {
    this.rootView = rootView;
    this.addOptionButton = addOptionButton;
    this.itemCount = itemCount;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.productDetailsList = productDetailsRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the new root. Attaching by hand
    // afterwards requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // When any lookup returns null, break skips the return and id still names that lookup. A
    // layout without plus_button, for example, passes four checks and reports plus_button.
    missingId: {
      id = R.id.add_option_button;
      MaterialButton addOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (addOptionButton == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // constraintLayout2 is the root cast, not a lookup. It throws ClassCastException when the
      // root is not a ConstraintLayout, after add_option_button and bottom_view were found.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.minus_button;
      ImageButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.plus_button;
      ImageButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.product_details_recyclerview;
      EpoxyRecyclerView productDetailsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsRecyclerview == null) {
        break missingId;
      }

      return new ProductDetailsBinding((ConstraintLayout) rootView, addOptionButton, bottomView,
          constraintLayout2, itemCount, minusButton, plusButton, productDetailsRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
