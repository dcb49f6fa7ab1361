/*
 * Binds a view tree that is already inflated and rooted at a VoucherContentViewLandscape, exposing
 * two discount texts, a remove button and an image. bind looks up the four children in a fixed
 * order and stops at the first one missing. It then throws a NullPointerException that names that
 * id. The root is cast only when the binding is built.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.VoucherContentViewLandscape;

public final class VoucherLandscapeBinding implements ViewBinding {
  /**
   * The root keeps the custom VoucherContentViewLandscape type, so getRoot returns it without any
   * cast by callers.
   */
  @NonNull
  private final VoucherContentViewLandscape rootView;

  @NonNull
  public final AppCompatTextView discountInfoApply;

  @NonNull
  public final AppCompatTextView discountPercent;

  @NonNull
  public final MaterialButton removeButton;

  /**
   * Must be a ShapeableImageView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView voucherImage;

  private VoucherLandscapeBinding(@NonNull VoucherContentViewLandscape rootView,
      @NonNull AppCompatTextView discountInfoApply, @NonNull AppCompatTextView discountPercent,
      @NonNull MaterialButton removeButton, @NonNull ShapeableImageView voucherImage) {
    this.rootView = rootView;
    this.discountInfoApply = discountInfoApply;
    this.discountPercent = discountPercent;
    this.removeButton = removeButton;
    this.voucherImage = voucherImage;
  }

  @Override
  @NonNull
  public VoucherContentViewLandscape getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherLandscapeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is checked first, so when it and later views are all missing, the message names
      // discount_info_apply.
      id = R.id.discount_info_apply;
      AppCompatTextView discountInfoApply = ViewBindings.findChildViewById(rootView, id);
      if (discountInfoApply == null) {
        break missingId;
      }

      id = R.id.discount_percent;
      AppCompatTextView discountPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = R.id.remove_button;
      MaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.voucher_image;
      ShapeableImageView voucherImage = ViewBindings.findChildViewById(rootView, id);
      if (voucherImage == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, and a root of any other type throws
      // ClassCastException here.
      return new VoucherLandscapeBinding((VoucherContentViewLandscape) rootView, discountInfoApply,
          discountPercent, removeButton, voucherImage);
    }
    // For example, with remove_button absent, the two discount lookups have passed and id equals
    // R.id.remove_button. getResourceName then gives a name of the form package:id/remove_button
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
