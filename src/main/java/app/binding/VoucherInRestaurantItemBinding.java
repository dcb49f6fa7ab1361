/*
 * Binds the voucher_in_restaurant_adapter layout to typed fields: a FrameLayout root holding a
 * voucher's image, texts, buttons and a content frame. inflate builds the tree and hands its root
 * to bind. bind checks ten children by id and throws a NullPointerException naming the first one
 * missing. The root is also exposed as container.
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
import ro.galnevo.zonizbeacon.util.view.LoadingButton;
import ro.galnevo.zonizbeacon.util.view.VoucherContentView;

public final class VoucherInRestaurantItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomInfoView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView expiresText;

  @NonNull
  public final ShapeableImageView imageVoucher;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final LoadingButton selectButton;

  @NonNull
  public final MaterialButton showCampaignInfoButton;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView voucherInfoText;

  /**
   * The parameters carry layout-id names, while the fields drop the View suffix. discountTextView
   * becomes discountText, expiresTextView becomes expiresText, infoTextView becomes infoText and
   * voucherInfoTextView becomes voucherInfoText. showCampaignInfo becomes showCampaignInfoButton.
   */
  private VoucherInRestaurantItemBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomInfoView, @NonNull FrameLayout container,
      @NonNull TextView discountTextView, @NonNull TextView expiresTextView,
      @NonNull VoucherContentView frame,
      @NonNull ShapeableImageView imageVoucher, @NonNull AppCompatTextView infoTextView,
      @NonNull LoadingButton selectButton, @NonNull MaterialButton showCampaignInfo,
      @NonNull View topView, @NonNull AppCompatTextView voucherInfoTextView) {
    this.rootView = rootView;
    this.bottomInfoView = bottomInfoView;
    this.container = container;
    this.discountText = discountTextView;
    this.expiresText = expiresTextView;
    this.imageVoucher = imageVoucher;
    this.infoText = infoTextView;
    this.selectButton = selectButton;
    this.showCampaignInfoButton = showCampaignInfo;
    this.topView = topView;
    this.voucherInfoText = voucherInfoTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherInRestaurantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout used is voucher_in_restaurant_adapter, whose name does not match this class. The
    // parent serves only for layout params, and attaching is done below when asked.
    View root = inflater.inflate(R.layout.voucher_in_restaurant_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherInRestaurantItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.bottom_info_view;
      View bottomInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoView == null) {
        break missingId;
      }

      // The root is cast between lookups, so a missing bottom info view is reported before a wrong
      // root type raises ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.discount_text_view;
      TextView discountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.expires_text_view;
      TextView expiresTextView = ViewBindings.findChildViewById(rootView, id);
      if (expiresTextView == null) {
        break missingId;
      }

      id = R.id.frame;
      // frame must be a VoucherContentView, and selectButton below must be a LoadingButton. A view
      // of another type under either id throws ClassCastException on assignment rather than a
      // missing-view error.
      VoucherContentView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.image_voucher;
      ShapeableImageView imageVoucher = ViewBindings.findChildViewById(rootView, id);
      if (imageVoucher == null) {
        break missingId;
      }

      id = R.id.info_text_view;
      AppCompatTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.select_button;
      LoadingButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.show_campaign_info;
      MaterialButton showCampaignInfo = ViewBindings.findChildViewById(rootView, id);
      if (showCampaignInfo == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.voucher_info_text_view;
      AppCompatTextView voucherInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (voucherInfoTextView == null) {
        break missingId;
      }

      // container fills both the root argument and the container argument, so getRoot() and
      // container refer to the same FrameLayout.
      return new VoucherInRestaurantItemBinding(container, bottomInfoView, container,
          discountTextView, expiresTextView, frame, imageVoucher, infoTextView, selectButton,
          showCampaignInfo, topView, voucherInfoTextView);
    }
    // For example, with every child present except top_view, id holds top_view's value at the
    // break, and the message ends with id/top_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
