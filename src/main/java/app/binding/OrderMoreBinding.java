/*
 * Inflates and binds the order_more_fragment layout. Its ConstraintLayout root holds a header, a
 * bottom area, two LoadingButtons, a question text, a payment message layout, a recycler view, a
 * total price text, a payment type text and a guideline. bind checks for these ten children in
 * order and throws a NullPointerException naming the first one absent. On success the binding
 * exposes the two buttons, the total price, the payment type text and the recycler view. The root
 * also serves as rootConstraintLayout and is passed to the constructor a second time as the same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.view.LoadingButton;

public final class OrderMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton finishOrderButton;

  @NonNull
  public final LoadingButton orderMoreButton;

  @NonNull
  public final AppCompatTextView totalPrice;

  @NonNull
  public final TextView typeOfPay;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  /**
   * Takes twelve views from bind but stores only the root and five of the children as fields.
   */
  private OrderMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constarintHeader,
      @NonNull ConstraintLayout constraintOrderBottomView,
      @NonNull LoadingButton finishOrderButton, @NonNull LoadingButton orderMoreButton,
      @NonNull AppCompatTextView orderMoreQuestion, @NonNull LinearLayout paymentMessageLayout,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull AppCompatTextView totalPrice, @NonNull TextView typeOfPay,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.finishOrderButton = finishOrderButton;
    this.orderMoreButton = orderMoreButton;
    this.totalPrice = totalPrice;
    this.typeOfPay = typeOfPay;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and attachment is done by hand, so the layout's root, not the
    // parent, reaches bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.order_more_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderMoreBinding bind(@NonNull View rootView) {
    // Names the lookup in progress. For example, if the first six children are found but
    // recycler_view is not, id is R.id.recycler_view when the exception message is built.
    int id;
    missingId: {
      id = R.id.constarint_header;
      ConstraintLayout constarintHeader = ViewBindings.findChildViewById(rootView, id);
      if (constarintHeader == null) {
        break missingId;
      }

      id = R.id.constraint_order_bottom_view;
      ConstraintLayout constraintOrderBottomView = ViewBindings.findChildViewById(rootView, id);
      if (constraintOrderBottomView == null) {
        break missingId;
      }

      id = R.id.finish_order_button;
      LoadingButton finishOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (finishOrderButton == null) {
        break missingId;
      }

      id = R.id.order_more_button;
      LoadingButton orderMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (orderMoreButton == null) {
        break missingId;
      }

      id = R.id.order_more_question;
      AppCompatTextView orderMoreQuestion = ViewBindings.findChildViewById(rootView, id);
      if (orderMoreQuestion == null) {
        break missingId;
      }

      id = R.id.payment_message_layout;
      LinearLayout paymentMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMessageLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is the same object as rootView. It is cast before the remaining lookups, so a root
      // that is not a ConstraintLayout fails with ClassCastException even when total_price,
      // type_of_pay or vertical_guideline would also be missing.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.total_price;
      AppCompatTextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.type_of_pay;
      TextView typeOfPay = ViewBindings.findChildViewById(rootView, id);
      if (typeOfPay == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new OrderMoreBinding((ConstraintLayout) rootView, constarintHeader,
          constraintOrderBottomView, finishOrderButton, orderMoreButton, orderMoreQuestion,
          paymentMessageLayout, recyclerView, rootConstraintLayout, totalPrice, typeOfPay,
          verticalGuideline);
    }
    // The resource name of the last assigned id completes the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
