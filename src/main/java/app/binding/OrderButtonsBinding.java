/*
 * Binds a layout rooted at a ConstraintLayout that holds cancel and finish payment buttons, a
 * guideline and a text view. bind resolves the four ids in order and constructs the binding only
 * when all are found, exposing the two buttons to callers. Any missing view makes bind throw a
 * NullPointerException that names its resource.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class OrderButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelOrderButton;

  @NonNull
  public final MaterialButton finishPaymentButton;

  /**
   * Arguments arrive by position from bind: cancel_order goes to cancelOrderButton and
   * finish_payment to finishPaymentButton. Both are MaterialButton, so a swapped call would
   * compile unnoticed.
   */
  private OrderButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelOrder, @NonNull MaterialButton finishPayment,
      @NonNull Guideline guideline, @NonNull TextView unfinishedText) {
    this.rootView = rootView;
    this.cancelOrderButton = cancelOrder;
    this.finishPaymentButton = finishPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_order;
      MaterialButton cancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.finish_payment;
      MaterialButton finishPayment = ViewBindings.findChildViewById(rootView, id);
      if (finishPayment == null) {
        break missingId;
      }

      // The guideline and unfinished_text lookups make those views mandatory; bind fails on them
      // just as it does on the buttons.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.unfinished_text;
      TextView unfinishedText = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedText == null) {
        break missingId;
      }

      return new OrderButtonsBinding((ConstraintLayout) rootView, cancelOrder, finishPayment,
          guideline, unfinishedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
