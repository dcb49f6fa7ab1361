/*
 * Binds a ConstraintLayout whose single required child is the select_voucher MaterialButton. bind
 * returns the binding when the button exists and otherwise throws a NullPointerException naming
 * select_voucher.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

public final class VoucherSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton selectVoucher;

  private VoucherSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton selectVoucher) {
    this.rootView = rootView;
    this.selectVoucher = selectVoucher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the error path can report only this id.
      id = R.id.select_voucher;
      MaterialButton selectVoucher = ViewBindings.findChildViewById(rootView, id);
      if (selectVoucher == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type throws ClassCastException.
      return new VoucherSelectBinding((ConstraintLayout) rootView, selectVoucher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
