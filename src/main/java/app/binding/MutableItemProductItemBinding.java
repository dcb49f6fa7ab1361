/*
 * Gives typed access to the four labelled children of one product row plus its root, which doubles
 * as itemRoot. inflate builds the tree and passes it to bind; bind finds the children in order and
 * then builds the instance, throwing on the first absent ID.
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

/**
 * Binding for mutable_item_product_item.xml. itemRoot and getRoot return the same ConstraintLayout.
 */
public final class MutableItemProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCountText;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final ImageView showDetailsButton;

  /**
   * Called only by bind, once every child lookup has succeeded, so none of these fields is ever
   * null.
   */
  private MutableItemProductItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemCountText, @NonNull ConstraintLayout itemRoot, @NonNull TextView priceText, @NonNull TextView productTitle, @NonNull ImageView showDetailsButton) {
    this.rootView = rootView;
    this.itemCountText = itemCountText;
    this.itemRoot = itemRoot;
    this.priceText = priceText;
    this.productTitle = productTitle;
    this.showDetailsButton = showDetailsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MutableItemProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MutableItemProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root that bind expects; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.mutable_item_product_item, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MutableItemProductItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id still set to that child's ID, which the code after the
    // block reports; for example an absent price_text leaves id equal to R.id.price_text.
    missingId: {
      id = R.id.item_count_text;
      TextView itemCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemCountText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.show_details_button;
      ImageView showDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsButton == null) {
        break missingId;
      }

      // itemRoot is not searched for: findChildViewById looks only below rootView, so the root's
      // own ID would never be found. Casting the root gives the same object that getRoot returns.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      return new MutableItemProductItemBinding((ConstraintLayout) rootView, itemCountText, itemRoot, priceText, productTitle, showDetailsButton);
    }
    // Only reached after a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
