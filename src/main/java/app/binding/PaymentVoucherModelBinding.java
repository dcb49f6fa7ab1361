/*
 * Binds a voucher card layout rooted at a FrameLayout. inflate builds
 * R.layout.payment_voucher_model and calls bind, which finds six children by id and builds the
 * binding, or throws a NullPointerException naming the first missing id. The exposed fields cover
 * the bottom info text and view, the discount text, the voucher image, the select button and the
 * top view. frameLayout is also exposed, and it holds the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.VoucherContentView;

public final class PaymentVoucherModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView bottomInfoText;

  @NonNull
  public final View bottomInfoView;

  /**
   * Holds the root FrameLayout, the same object as rootView, not the view whose id is frame.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ShapeableImageView imageVoucher;

  @NonNull
  public final MaterialButton selectButton;

  @NonNull
  public final View topView;

  /**
   * The field frameLayout is set from the parameter frame, which is the cast root. The parameter
   * named frameLayout carries the VoucherContentView found under R.id.frame.
   */
  private PaymentVoucherModelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView bottomInfoText, @NonNull View bottomInfoView,
      @NonNull FrameLayout frame, @NonNull TextView discountText,
      @NonNull VoucherContentView frameLayout, @NonNull ShapeableImageView voucherImage,
      @NonNull MaterialButton selectButton, @NonNull View topView) {
    this.rootView = rootView;
    this.bottomInfoText = bottomInfoText;
    this.bottomInfoView = bottomInfoView;
    this.frameLayout = frame;
    this.discountText = discountText;
    this.imageVoucher = voucherImage;
    this.selectButton = selectButton;
    this.topView = topView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentVoucherModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies layout params from parent and returns
    // the card root itself.
    View root = inflater.inflate(R.layout.payment_voucher_model, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentVoucherModelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_info_text_view;
      AppCompatTextView bottomInfoText = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoText == null) {
        break missingId;
      }

      id = R.id.bottom_info_view;
      View bottomInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoView == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a FrameLayout therefore fails with
      // ClassCastException only after both bottom info views are found; if either of those is
      // missing, the missing-id exception comes first.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.discount_text_view;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.frame;
      // The lookup is typed by assignment, so a view under R.id.frame that is not a
      // VoucherContentView throws ClassCastException here instead of the missing-id exception.
      VoucherContentView frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.image_voucher;
      ShapeableImageView voucherImage = ViewBindings.findChildViewById(rootView, id);
      if (voucherImage == null) {
        break missingId;
      }

      id = R.id.select_button;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.top_view;
      // Declared as plain View, so any view class with the top_view id passes; the same holds for
      // bottom_info_view.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Arguments are positional. frame, the cast root, lands in the fourth slot, and the
      // VoucherContentView lands in the fifth.
      return new PaymentVoucherModelBinding((FrameLayout) rootView, bottomInfoText, bottomInfoView,
          frame, discountText, frameLayout, voucherImage, selectButton, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
