/*
 * Binds an already inflated recommended-product card and hands its eight views to callers as typed
 * fields. There is no inflate here; bind takes a root the caller has already inflated, and that
 * root must be a ConstraintLayout. bind searches the views in a fixed order, card first and add
 * button last, and leaves the labelled block at the first miss, so the exception names exactly one
 * id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

/**
 * Binds a recommended-product card (image, title, price, count, add and menu buttons) under a
 * ConstraintLayout root. Every view is required.
 */
public final class RecommendedProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView itemCard;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final ImageView itemMenuIcon;

  /**
   * Typed only as View, so any view class with this id is accepted and callers get no
   * widget-specific methods from the field.
   */
  @NonNull
  public final View itemMenuButton;

  @NonNull
  public final MaterialButton addButton;

  private RecommendedProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemCard,
      @NonNull ImageView itemImage,
      @NonNull TextView itemTitle,
      @NonNull TextView itemPrice,
      @NonNull TextView itemCount,
      @NonNull ImageView itemMenuIcon,
      @NonNull View itemMenuButton,
      @NonNull MaterialButton addButton) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.itemPrice = itemPrice;
    this.itemCount = itemCount;
    this.itemMenuIcon = itemMenuIcon;
    this.itemMenuButton = itemMenuButton;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedProductItemBinding bind(@NonNull View rootView) {
    // Updated before each of the eight lookups. For example, if item_price and add_button are both
    // absent, the message names item_price, the earlier one.
    int id;
    missingId: {
      id = R.id.item_card;
      // The search covers each child of the root and all of that child's descendants, so how
      // deeply a view is nested does not matter; only the root itself is never matched.
      CardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_menu_icon;
      ImageView itemMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuIcon == null) {
        break missingId;
      }

      id = R.id.item_menu_button;
      View itemMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuButton == null) {
        break missingId;
      }

      id = R.id.add_button;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // eight children were found.
      return new RecommendedProductItemBinding((ConstraintLayout) rootView, itemCard, itemImage, itemTitle, itemPrice, itemCount, itemMenuIcon, itemMenuButton, addButton);
    }
    // Builds the message inline; getResourceName turns the int id back into its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
