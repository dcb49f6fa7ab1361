/*
 * Binds a voucher payment screen whose root is a FrameLayout containing a KonfettiView and a
 * RecyclerView of vouchers. inflate builds R.layout.payment_voucher_fragment and defers to bind.
 * bind casts the root, finds both children by id, and throws a NullPointerException naming the
 * first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.dionsegijn.konfetti.KonfettiView;

import ro.galnevo.discover.albaiulia.R;

public final class PaymentVoucherFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final RecyclerView vouchersRecycler;

  private PaymentVoucherFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout root, @NonNull KonfettiView konfettiView,
      @NonNull RecyclerView vouchersRecycler) {
    this.rootView = rootView;
    this.konfettiView = konfettiView;
    this.vouchersRecycler = vouchersRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentVoucherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the root parent-derived layout params and
    // returns the layout root itself.
    View root = inflater.inflate(R.layout.payment_voucher_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentVoucherFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    FrameLayout root = (FrameLayout) rootView;
    // The root cast above runs before any lookup, so a non-FrameLayout root fails with
    // ClassCastException even when both children exist.
    int id;
    missingId: {
      id = R.id.viewKonfetti;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.vouchers_recycler;
      RecyclerView vouchersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vouchersRecycler == null) {
        break missingId;
      }

      // The same FrameLayout is passed twice, once as rootView and once as root.
      return new PaymentVoucherFragmentBinding((FrameLayout) rootView, root, konfettiView,
          vouchersRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
