/*
 * Wraps the payment_order_details layout, whose only bound view is its LinearLayout root. No
 * children are looked up, so binding only checks and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ro.galnevo.discover.albaiulia.R;

/**
 * Binding for payment_order_details.xml.
 */
public final class PaymentOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PaymentOrderDetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOrderDetailsBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, and casting null would succeed. This check
    // rejects a null argument with a message naming the parameter, instead of producing a binding
    // whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new PaymentOrderDetailsBinding((LinearLayout) rootView);
  }
}
