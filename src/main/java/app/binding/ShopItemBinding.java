/*
 * Binds a ConstraintLayout-rooted item layout to seventeen child views of several types, including
 * buttons, text views, images and plain View click targets. bind resolves each id in a fixed
 * sequence and aborts at the first missing one with a NullPointerException naming it, so a
 * returned binding has every field set to a found view. The root is cast before the final lookup
 * and reaches the constructor twice, once as rootView and once as rootView2.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class ShopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addItemButton;

  /**
   * Typed as plain View because bind applies no cast to the lookups for the three clickable ids
   * and not_login_shadow, so any widget type under those ids is accepted.
   */
  @NonNull
  public final View clickableButtonArea;

  @NonNull
  public final View clickablePart;

  @NonNull
  public final View clickablePartSecond;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final TextView itemCountTv;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ConstraintLayout itemImageHolder;

  @NonNull
  public final MaterialButton itemMinusButton;

  @NonNull
  public final MaterialButton itemPlusButton;

  /**
   * item_price, item_title and item_unit must be AppCompatTextView or a subclass; a plain TextView
   * under those ids fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView itemPrice;

  @NonNull
  public final AppCompatTextView itemTitle;

  @NonNull
  public final AppCompatTextView itemUnit;

  /**
   * Filled from the login_btn lookup; the constructor's loginBtn parameter is stored under this
   * name.
   */
  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final ImageView loyaltyBadge;

  @NonNull
  public final View notLoginShadow;

  @NonNull
  public final ConstraintLayout shopAddOrClose;

  /**
   * rootView2 is the root again and is not stored; the remaining arguments map one to one onto the
   * public fields, with loginBtn going to loginButton.
   */
  private ShopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addItemButton, @NonNull View clickableButtonArea,
      @NonNull View clickablePart, @NonNull View clickablePartSecond,
      @NonNull TextView discountTextView, @NonNull TextView itemCountTv,
      @NonNull ImageView itemImage, @NonNull ConstraintLayout itemImageHolder,
      @NonNull MaterialButton itemMinusButton, @NonNull MaterialButton itemPlusButton,
      @NonNull AppCompatTextView itemPrice, @NonNull AppCompatTextView itemTitle,
      @NonNull AppCompatTextView itemUnit, @NonNull MaterialButton loginBtn,
      @NonNull ImageView loyaltyBadge, @NonNull View notLoginShadow,
      @NonNull ConstraintLayout rootView2, @NonNull ConstraintLayout shopAddOrClose) {
    this.rootView = rootView;
    this.addItemButton = addItemButton;
    this.clickableButtonArea = clickableButtonArea;
    this.clickablePart = clickablePart;
    this.clickablePartSecond = clickablePartSecond;
    this.discountTextView = discountTextView;
    this.itemCountTv = itemCountTv;
    this.itemImage = itemImage;
    this.itemImageHolder = itemImageHolder;
    this.itemMinusButton = itemMinusButton;
    this.itemPlusButton = itemPlusButton;
    this.itemPrice = itemPrice;
    this.itemTitle = itemTitle;
    this.itemUnit = itemUnit;
    this.loginButton = loginBtn;
    this.loyaltyBadge = loyaltyBadge;
    this.notLoginShadow = notLoginShadow;
    this.shopAddOrClose = shopAddOrClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical id order and each one overwrites id first, so a layout missing
      // both item_price and login_btn reports item_price.
      id = R.id.add_item_button;
      MaterialButton addItemButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addItemButton == null) {
        break missingId;
      }

      id = R.id.clickable_button_area;
      // No cast is applied, so this check only tests presence and the result is kept as a generic
      // View.
      View clickableButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableButtonArea == null) {
        break missingId;
      }

      id = R.id.clickable_part;
      View clickablePart = ViewBindings.findChildViewById(rootView, id);
      if (clickablePart == null) {
        break missingId;
      }

      id = R.id.clickable_part_second;
      View clickablePartSecond = ViewBindings.findChildViewById(rootView, id);
      if (clickablePartSecond == null) {
        break missingId;
      }

      id = R.id.discount_text_view;
      TextView discountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.item_count_tv;
      // item_count_tv is required alongside the plus and minus buttons; all three must be present
      // for bind to succeed.
      TextView itemCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemCountTv == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_holder;
      // The cast assumes item_image_holder is a ConstraintLayout; any other type there throws
      // ClassCastException instead of the missing-view NullPointerException.
      ConstraintLayout itemImageHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemImageHolder == null) {
        break missingId;
      }

      id = R.id.item_minus_button;
      MaterialButton itemMinusButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (itemMinusButton == null) {
        break missingId;
      }

      id = R.id.item_plus_button;
      MaterialButton itemPlusButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (itemPlusButton == null) {
        break missingId;
      }

      id = R.id.item_price;
      AppCompatTextView itemPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_title;
      AppCompatTextView itemTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_unit;
      AppCompatTextView itemUnit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemUnit == null) {
        break missingId;
      }

      id = R.id.login_btn;
      MaterialButton loginBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loyalty_badge;
      ImageView loyaltyBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadge == null) {
        break missingId;
      }

      id = R.id.not_login_shadow;
      // Like the clickable areas, not_login_shadow is left untyped; presence is all bind checks
      // here.
      View notLoginShadow = ViewBindings.findChildViewById(rootView, id);
      if (notLoginShadow == null) {
        break missingId;
      }

      // The root is cast before shop_add_or_close is searched, so a root of another type throws
      // ClassCastException even when that last child is missing.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.shop_add_or_close;
      ConstraintLayout shopAddOrClose = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (shopAddOrClose == null) {
        break missingId;
      }

      // rootView and rootView2 are the same object, passed twice from the one cast root.
      return new ShopItemBinding((ConstraintLayout) rootView, addItemButton, clickableButtonArea,
          clickablePart, clickablePartSecond, discountTextView, itemCountTv, itemImage,
          itemImageHolder, itemMinusButton, itemPlusButton, itemPrice, itemTitle, itemUnit,
          loginBtn, loyaltyBadge, notLoginShadow, rootView2, shopAddOrClose);
    }
    // Reached only through a break, with id still naming the view that was not found;
    // getResourceName turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
