/*
 * Gives typed access to the select-voucher Button of voucher_add_button within its FrameLayout
 * root. The one-argument inflate forwards to the three-argument one with no parent; that overload
 * inflates the layout, optionally attaches it, and calls bind. bind requires the select_voucher id
 * and throws, naming it, when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * Binding for voucher_add_button.xml.
 */
public final class VoucherAddButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button selectVoucher;

  private VoucherAddButtonBinding(@NonNull FrameLayout rootView, @NonNull Button selectVoucher) {
    this.rootView = rootView;
    this.selectVoucher = selectVoucher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater makes no layout params for the root, so its layout_
    // attributes take effect only once some parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voucher_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherAddButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.select_voucher;
      Button selectVoucher = ViewBindings.findChildViewById(rootView, id);
      if (selectVoucher == null) {
        break missingId;
      }

      // Reached only when select_voucher was found; the cast requires a FrameLayout root.
      return new VoucherAddButtonBinding((FrameLayout) rootView, selectVoucher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
