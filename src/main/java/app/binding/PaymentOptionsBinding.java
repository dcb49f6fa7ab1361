/*
 * Binds the payment options screen built from R.layout.fragment_payment_options. inflate creates
 * the view tree and bind resolves six views by id under a ConstraintLayout root. Callers get the
 * blocking overlay, the finish button, the options list and the total text as public fields.
 * Lookups run in a fixed order, and the first missing id ends binding with an exception carrying
 * its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.LoadingButton;

public final class PaymentOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blockingView;

  @NonNull
  public final LoadingButton finishPayment;

  @NonNull
  public final EpoxyRecyclerView optionsRecycler;

  @NonNull
  public final AppCompatTextView totalText;

  private PaymentOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull View blockingView, @NonNull ConstraintLayout constraintOrderBottomView,
      @NonNull LoadingButton finishPayment, @NonNull EpoxyRecyclerView optionsRecycler,
      @NonNull AppCompatTextView totalText) {
    this.rootView = rootView;
    this.blockingView = blockingView;
    this.finishPayment = finishPayment;
    this.optionsRecycler = optionsRecycler;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without adding the view; it is added
    // below only when asked, and a null parent with attachToParent true throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backgound_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.blocking_view;
      // Typed as plain View, so any view class with this id satisfies the lookup, unlike the typed
      // lookups where a mismatched class throws ClassCastException.
      View blockingView = ViewBindings.findChildViewById(rootView, id);
      if (blockingView == null) {
        break missingId;
      }

      id = R.id.constraint_order_bottom_view;
      ConstraintLayout constraintOrderBottomView = ViewBindings.findChildViewById(rootView, id);
      if (constraintOrderBottomView == null) {
        break missingId;
      }

      id = R.id.finish_payment;
      LoadingButton finishPayment = ViewBindings.findChildViewById(rootView, id);
      if (finishPayment == null) {
        break missingId;
      }

      id = R.id.options_recycler;
      // EpoxyRecyclerView is the Epoxy library's RecyclerView subclass, so the view under this id
      // must be of that class.
      EpoxyRecyclerView optionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecycler == null) {
        break missingId;
      }

      id = R.id.textView_total;
      AppCompatTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a ConstraintLayout for this
      // cast.
      return new PaymentOptionsBinding((ConstraintLayout) rootView, backgroundImage, blockingView,
          constraintOrderBottomView, finishPayment, optionsRecycler, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
